/*
 * Maps wireless band codes 0 to 2 to constants, and fromCode returns the first match.
 */
package app.log.model;

public enum WifiBand {
    UNKNOWN(0),
    BAND_802_11_2_4_GHZ(1),
    BAND_802_11_5_0_GHZ(2);

    private int value;

    WifiBand(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static WifiBand fromCode(final int value) {
        for (final WifiBand type : WifiBand.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Reached only when no constant matches.
        return null;
    }


}
