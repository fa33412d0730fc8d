package app.log.model;

/**
 * Stand-in for a type code that has no enumeration constant.
 */
final class UnknownDot11Protocol implements TypeCode {

    private int rawCode;
    private int code;

    /**
     * Constructs a new {@code UnknownDot11Protocol} for the specified
     * {@code code}.
     *
     * @param code the code to set.
     */
    UnknownDot11Protocol(int code) {
        // Both fields hold the constructor argument, and getCode returns it unchanged, so a code
        // such as 42 is reported back as 42.
        this.rawCode = code;
        this.code = rawCode;
    }

    /**
     * Returns the code associated with this type.
     *
     * @return the integral code.
     */
    public final int getCode() {
        return code;
    }

    /**
     * Always returns {@code null}, since this code
     * is not an enumeration constant.
     */
    public final Enum asEnum() {
        return null;
    }
}
