package app.log.model;

/**
 * Reason code synthesized for an unknown {@code ReasonCode} raw value.
 * <p>
 * The {@code "rawValue"} member holds
 * the original raw value of the actual unknown reason code
 * and is the default for the value of a {@code ReasonCode}.
 */
final class UnknownReasonCode implements ReasonCode {

    private int rawValue;
    private int value;


    /**
     * Constructs a new {@code UnknownReasonCode} for the specified
     * {@code value}.
     *
     * @param value the value to set.
     */
    UnknownReasonCode(int value) {
        // Both fields take the argument and are never reassigned here. No equals is defined, so
        // two instances for the same value are not equal.
        this.rawValue = value;
        this.value = rawValue;
    }

    /**
     * Always returns {@code null}, since unknown
     * {@code ReasonCode} values are not enumeration constants.
     */
    public final Enum asEnum() {
        return null;
    }

    /**
     * Returns the value associated with this reason code.
     *
     * @return the integral value.
     */
    public final int getValue() {
        return value;
    }
}
