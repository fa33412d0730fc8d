/*
 * Abstract access to boolean and integer properties keyed by a Named label; getInstance lazily
 * creates one shared SystemPropertyReader with double-checked locking.
 */
package app.core;

import a.a.c.types.Named;

/**
 * Collection of most important system properties.
 *
 */
public abstract class SystemProperties {

    /** */
    protected SystemProperties() {
    }
    
    abstract public boolean getBoolean(Named property);
    
    abstract public int getInt(Named property, int defaultValue);

    /**
     * Volatile, so a thread that sees it non-null also sees a fully built reader.
     */
    private static volatile SystemProperties instance  = null;

    private static final Object lock = new Object();

    public static SystemProperties getInstance()
    {
	if (instance == null) {
	    synchronized(lock) {
		if (instance == null) {
		    instance = new SystemPropertyReader();
		}
	    }
	}
        return instance;
    }
}
