package app.log.model;

/**
 * State synthesized for an unknown {@code StationState} integral value.
 * <p>
 * The {@code "rawValue"} member holds
 * the original integral value of the actual unknown state code
 * and is the default for the value of a {@code StationState}.
 */
final class UnknownStationState implements StationState {

    private int rawValue;
    private int value;

    /**
     * Constructs a new {@code UnknownStationState} for the specified
     * {@code value}.
     *
     * @param value the value to set.
     */
    UnknownStationState(int value) {
        // Both fields take the argument and are never reassigned here. No equals is defined, so
        // two instances for the same value are not equal.
        this.rawValue = value;
        this.value = rawValue;
    }

    /**
     * Always returns {@code null}, since unknown
     * {@code StationState} values are not enumeration constants.
     */
    public final Enum asEnum() {
        return null;
    }

    /**
     * Returns the value associated with this state.
     *
     * @return the integral value.
     */
    public final int getValue() {
        return value;
    }
}
