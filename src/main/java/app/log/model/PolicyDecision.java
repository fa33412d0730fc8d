/*
 * Maps channel policy decisions to the codes 1 to 3, and fromCode finds a constant by a linear
 * search.
 */
package app.log.model;

/**
 * Access Point Channel Policy Decision Type.
 */
public enum PolicyDecision {
    PERMIT(1),
    DENY(2),
    NO_DECISION(3);

    private int value;

    PolicyDecision(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }


    public static PolicyDecision fromCode(final int value) {
        PolicyDecision type = null;
        for (PolicyDecision t : PolicyDecision.values()
                ) {
            if (t.value == value) {
                type = t;
                break;
            }
        }
        // Code 0 is unmapped, so fromCode(0) returns null.
        return type;
    }
}
