/*
 * Maps containment codes to constants with UnknownContainmentState as fallback.
 */
package app.log.model;

public enum ContainmentStateCode implements ContainmentState {

    INITIALIZING(0),

    PENDING(1),

    ALERT(2),

    /**
     * Codes jump from 2 to 6, so fromCode(3), 4 and 5 return UnknownContainmentState objects; the
     * six listed codes share names with the same codes in ThreatStatusCode, yet the two types are
     * not interchangeable.
     */
    CONTAINED(6),

    THREAT(7),

    CONTAINED_PENDING(8);

    private int code;

    ContainmentStateCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    public static final ContainmentState fromCode(final int code) {
        ContainmentState containmentState = null;

        for (final ContainmentStateCode containmentStateCode : ContainmentStateCode.values()) {
            if (containmentStateCode.getCode() == code) {
                containmentState = containmentStateCode;
                break;
            }
        }

        if (containmentState == null) {
            containmentState = new UnknownContainmentState(code);
        }

        return containmentState;
    }
}
