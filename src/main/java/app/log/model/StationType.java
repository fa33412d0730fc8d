/*
 * Gives each station type one distinct bit, so several can be ORed into a mask: TAG with ROGUE
 * gives 0x6.
 */
package app.log.model;

public enum StationType {

    MOBILE_STATION(0x00000001),

    TAG(0x00000002),

    ROGUE(0x00000004),

    INTERFERER(0x00000008),

    HANDOVER_CLIENT(0x00000010);

    int bit;

    StationType(int bit) {
        this.bit = bit;
    }

    public final int getBit() {
        return bit;
    }
}
