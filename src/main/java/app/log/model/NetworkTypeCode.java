package app.log.model;

/**
 * Implements NodeStatus, so fromCode results are typed as NodeStatus rather than NetworkTypeCode.
 */
public enum NetworkTypeCode implements NodeStatus {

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
     * 0 and 1 map to constants; any other code, e.g. 2, returns an UnknownNetworkType, never null.
     */
    public static final NodeStatus fromCode(final int code) {
        NodeStatus nodeStatus = null;

        for (final NetworkTypeCode networkTypeCode : NetworkTypeCode.values()) {
            if (networkTypeCode.getCode() == code) {
                nodeStatus = networkTypeCode;
                break;
            }
        }

        if (nodeStatus == null) {
            nodeStatus = new UnknownNetworkType(code);
        }

        return nodeStatus;
    }
}
