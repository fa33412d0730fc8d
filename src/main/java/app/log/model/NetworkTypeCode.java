/*
 * Maps network type codes 0 and 1 to AP and ADHOC, using UnknownNetworkType for any other code.
 */
package app.log.model;

/**
 * Implements NetworkType, so fromCode results are typed as NetworkType rather than NetworkTypeCode.
 */
public enum NetworkTypeCode implements NetworkType {

    AP(0),

    ADHOC(1);

    private int code;

    NetworkTypeCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * Same scan-then-fallback as the other code enums: fromCode(0) gives AP, fromCode(-1) gives an
     * UnknownNetworkType with code -1, and null is never returned.
     */
    public static final NetworkType fromCode(final int code) {
        NetworkType networkType = null;

        for (final NetworkTypeCode networkTypeCode : NetworkTypeCode.values()) {
            if (networkTypeCode.getCode() == code) {
                networkType = networkTypeCode;
                break;
            }
        }

        if (networkType == null) {
            networkType = new UnknownNetworkType(code);
        }

        return networkType;
    }
}
