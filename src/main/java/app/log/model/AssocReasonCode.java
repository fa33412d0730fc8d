package app.log.model;

/**
 * Known association reason codes.
 */
public enum AssocReasonCode implements ReasonCode {

    UNSPECIFIED(1),
    PREVIOUS_AUTH_NOT_VALID(2),
    DEAUTHENTICATION_LEAVING(3),
    DISASSOCIATION_DUE_TO_INACTIVITY(4),
    DISASSOCIATION_AP_BUSY(5),
    CLASS2_FRAME_FROM_NON_AUTH_STATION(6),
    CLASS2_FRAME_FROM_NON_ASS_STATION(7),
    DISASSOCIATION_STATE_HAS_LEFT(8),
    STA_REQ_ASSOCIATION_WITHOUT_AUTH(9),
    MISSING_REASON_CODE(99);

    private int value;

    /**
     * Initializes an {@code AssocReasonCode} with
     * the specified {@code value}.
     *
     * @param value the integral value.
     */
    private AssocReasonCode(int value) {
        this.value = value;
    }

    /**
     * @see ReasonCode#getValue()
     */
    public final int getValue() {
        return value;
    }

    /**
     * Look up the {@code AssocReasonCode} by the specified integral value.
     *
     * @param value the integral value of the {@code AssocReasonCode}.
     * @return the matching {@code AssocReasonCode}, or an
     * {@code UnknownReasonCode} holding the value if none matches.
     */
    public static ReasonCode fromCode(int value) {
        ReasonCode enumConstant = null;

        // Linear scan over the ten constants. Values start at 1 and jump from 9 to 99, so 0 and 10
        // to 98 fall through to the unknown case.
        for (AssocReasonCode possible : AssocReasonCode.values()) {
            if (possible.getValue() == value) {
                enumConstant = possible;
                break;
            }
        }
        if (enumConstant == null) {
            // A new instance is built on every miss, so unknown codes must be compared with
            // getValue, not with ==.
            enumConstant = new UnknownReasonCode(value);
        }

        return enumConstant;
    }

    /**
     * @see ReasonCode#asEnum()
     */
    public final Enum asEnum() {
        return this;
    }
}
