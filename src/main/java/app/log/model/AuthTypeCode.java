/*
 * Maps authentication codes to constants, falling back to UnknownAuthType.
 */
package app.log.model;

public enum AuthTypeCode implements AuthType {

    OPEN_SYSTEM(0),

    SHARED_KEY(1),

    /**
     * Codes are not contiguous: 2 and 4 to 127 have no constant, so fromCode(2) returns an
     * UnknownAuthType holding 2, not UNKNOWN.
     */
    UNKNOWN(3),

    OPEN_AND_EAP(128);

    private int code;

    AuthTypeCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    public static final AuthType fromCode(final int code) {
        AuthType authType = null;

        for (final AuthTypeCode authTypeCode : AuthTypeCode.values()) {
            if (authTypeCode.getCode() == code) {
                authType = authTypeCode;
                break;
            }
        }

        if (authType == null) {
            authType = new UnknownAuthType(code);
        }

        return authType;
    }
}
