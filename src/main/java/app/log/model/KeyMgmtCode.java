/*
 * Maps key management codes 0 to 5 to constants implementing KeyMgmtType, falling back to
 * UnknownKeyMgmt.
 */
package app.log.model;

public enum KeyMgmtCode implements KeyMgmtType {

    DOT1X(0),

    WPA1(1),

    WPA2(2),

    WPA2VFF(3),

    NOT_AVAILABLE(4),

    UNKNOWN(5);


    private int code;

    KeyMgmtCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * fromCode(2) returns WPA2 and fromCode(6) an UnknownKeyMgmt holding 6; the return type is
     * KeyMgmtType so both cases fit one variable.
     */
    public static final KeyMgmtType fromCode(final int code) {
        KeyMgmtType keyMgmtType = null;

        for (final KeyMgmtCode keyMgmtCode : KeyMgmtCode.values()) {
            if (keyMgmtCode.getCode() == code) {
                keyMgmtType = keyMgmtCode;
                break;
            }
        }

        if (keyMgmtType == null) {
            keyMgmtType = new UnknownKeyMgmt(code);
        }

        return keyMgmtType;
    }
}
