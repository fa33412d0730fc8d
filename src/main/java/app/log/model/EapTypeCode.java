/*
 * Maps EAP codes 0 to 7 to constants, using UnknownEapType otherwise.
 */
package app.log.model;

public enum EapTypeCode implements EapType {

    EAP_TLS(0),

    TTLS(1),

    PEAP(2),

    LEAP(3),

    SPEKE(4),

    EAP_FAST(5),

    NOT_AVAILABLE(6),

    UNKNOWN(7);

    private int code;

    EapTypeCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * Because the result is typed as EapType, a call such as fromCode(9) returns an UnknownEapType
     * with code 9 instead of failing; only code 7 yields the UNKNOWN constant.
     */
    public static final EapType fromCode(final int code) {
        EapType eapType = null;

        for (final EapTypeCode eapTypeCode : EapTypeCode.values()) {
            if (eapTypeCode.getCode() == code) {
                eapType = eapTypeCode;
                break;
            }
        }

        if (eapType == null) {
            eapType = new UnknownEapType(code);
        }

        return eapType;
    }
}
