/*
 * Subscription flags whose values are distinct single bits, so they combine by OR.
 */
package app.log.model;

public enum InformationFlag {
    MOBILE_STATION(1),
    TAG(2),
    ROGUE(4),
    HANDOVER_CLIENT(8),
    HTTP_URL(16);

    int bit;

    InformationFlag(final int value) {
        this.bit = value;
    }

    public final int getValue() {
        return bit;
    }


}
