/*
 * Maps channel status codes 0 to 2 to constants, and fromCode does a linear search over all values
 * to find the match.
 */
package app.log.model;

/**
 * Access Point Channel Status Type.
 */
public enum ChannelStatus {

    NOT_DEFINED(0),
    NOT_ENOUGH_MEASUREMENTS(1),
    UNPROTECTED_AP(2),
    ;

    private int value;

    ChannelStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static ChannelStatus fromCode(final int value) {
        ChannelStatus type = null;
        for (ChannelStatus t : ChannelStatus.values()
                ) {
            if (t.value == value) {
                type = t;
                break;
            }
        }
        // Null when no constant matches, for example fromCode(3) or any negative code.
        return type;
    }
}
