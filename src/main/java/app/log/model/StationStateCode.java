package app.log.model;

/**
 * Known station states.
 */
public enum StationStateCode implements StationState {

    IDLE(0),
    AAA_PENDING(1),
    AUTHENTICATED(2),
    ASSOCIATED(3),
    POWERSAVE(4),
    DISASSOCIATED(5),
    TO_BE_DELETED(6),
    PROBING(7),
    BLACK_LISTED(8);

    private int value;

    /**
     * Initializes a {@code StationStateCode} with
     * the specified {@code value}.
     *
     * @param value the integral value.
     */
    private StationStateCode(int value) {
        this.value = value;
    }

    /**
     * @see StationState#getValue()
     */
    public final int getValue() {
        return value;
    }

    /**
     * Look up the {@code StationStateCode} by the specified integral value.
     *
     * @param value the integral value of the {@code StationStateCode}.
     * @return the matching {@code StationStateCode}, or an
     * {@code UnknownStationState} holding the value if none matches.
     */
    public static StationState fromCode(int value) {
        StationState enumConstant = null;

        // Constants cover 0 to 8 with no gaps. Any other value, such as -1 or 9, is wrapped
        // instead of rejected.
        for (StationStateCode possible : StationStateCode.values()) {
            if (possible.getValue() == value) {
                enumConstant = possible;
                break;
            }
        }
        if (enumConstant == null) {
            // Each miss yields a fresh object whose asEnum is null, so test asEnum before
            // switching on the result.
            enumConstant = new UnknownStationState(value);
        }

        return enumConstant;
    }

    /**
     * @see StationState#asEnum()
     */
    public final Enum asEnum() {
        return this;
    }
}
