package app.log.model;

/**
 * Interface for type codes.
 * <p>
 * Known values are enumeration constants; unknown values
 * are represented by instances holding the raw code.
 */
public interface TypeCode {

    /**
     * Returns the raw type code as an integral value.
     *
     * @return the raw type code as an integral value.
     */
    int getCode();

    /**
     * Returns this {@code TypeCode} as an enumeration constant,
     * or {@code null} if it only holds an unknown raw code.
     *
     * @return this {@code TypeCode} as an enumeration constant,
     * or {@code null}.
     */
    Enum asEnum();
}
