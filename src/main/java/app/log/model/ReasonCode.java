package app.log.model;

/**
 * Interface for reason codes.
 * <p>
 * Known values are enumeration constants; unknown values
 * are represented by instances holding the raw value.
 */
public interface ReasonCode {

    /**
     * Returns the raw reason code as an integral value.
     * <p>
     * Enumeration constants will return their
     * well-defined enumeration constant's integral value,
     * whereas instances synthesized from unknown raw reason codes
     * will just return their original integral value - aka raw value.
     *
     * @return the raw reason code as an integral value.
     */
    int getValue();

    /**
     * Returns this {@code ReasonCode} as an enumeration constant,
     * i.e. returns this very object if it is already an enum.
     * Otherwise, it returns {@code null}, because only enumeration constants
     * may be represented by distinct instances.
     *
     * @return this {@code ReasonCode} as an enumeration constant,
     * or {@code null}.
     */
    Enum asEnum();
}
