package app.core;

import a.a.c.types.Named;

/**
 * Reads the values from the Java system properties.
 * 
 *
 */
final class SystemPropertyReader extends SystemProperties {

    /**
     * @see SystemProperties#getBoolean(Named)
     */
    @Override
    public final boolean getBoolean(Named property) {
	// The result is true only if the property equals "true" ignoring case; a missing property or
	// any other value gives false.
	return Boolean.getBoolean(property.getLabel());
    }

    /**
     * Falls back to the given default when the property is missing.
     * 
     * @see SystemProperties#getInt(Named, int)
     */
    @Override
    public final int getInt(Named property, int defaultValue) {
	// A value that is not a valid integer also yields the default.
	return Integer.getInteger(property.getLabel(), defaultValue);
    }
}
