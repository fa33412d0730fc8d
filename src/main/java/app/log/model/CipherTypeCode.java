/*
 * Maps cipher codes 0 to 7 to constants, with UnknownCipherType for anything else.
 */
package app.log.model;

public enum CipherTypeCode implements CipherType {

    CCMP_AES(0),

    TKIP_MIC(1),

    WEP40(2),

    WEP104(3),

    WEP128(4),

    NONE(5),

    NOT_AVAILABLE(6),

    UNKNOWN(7);

    private int code;

    CipherTypeCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * The loop stops at the first equal code; fromCode(4) returns WEP128, while fromCode(8) or a
     * negative code yields an UnknownCipherType, never null, and the UNKNOWN constant comes only
     * from code 7.
     */
    public static final CipherType fromCode(final int code) {
        CipherType cipherType = null;

        for (final CipherTypeCode cipherTypeCode : CipherTypeCode.values()) {
            if (cipherTypeCode.getCode() == code) {
                cipherType = cipherTypeCode;
                break;
            }
        }

        if (cipherType == null) {
            cipherType = new UnknownCipherType(code);
        }

        return cipherType;
    }
}
