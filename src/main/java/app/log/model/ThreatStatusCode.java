/*
 * Maps threat status codes 0 to 10 to constants, wrapping any other code in UnknownThreatStatus.
 */
package app.log.model;

public enum ThreatStatusCode implements ThreatStatus {

    INITIALIZING(0),

    PENDING(1),

    ALERT(2),

    DETECTED_LRAD(3),

    KNOWN(4),

    ACKNOWLEDGE(5),

    CONTAINED(6),

    THREAT(7),

    CONTAINED_PENDING(8),

    KNOWN_CONTAINED(9),

    TRUSTED_MISSING(10);

    private int code;

    ThreatStatusCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * Codes run without gaps, so any code from 0 to 10 yields a constant, e.g. fromCode(9) is
     * KNOWN_CONTAINED, while 11 or -1 yields a new UnknownThreatStatus carrying that number.
     */
    public static final ThreatStatus fromCode(final int code) {
        ThreatStatus threatStatus = null;

        for (final ThreatStatusCode threatStatusCode : ThreatStatusCode.values()) {
            if (threatStatusCode.getCode() == code) {
                threatStatus = threatStatusCode;
                break;
            }
        }

        if (threatStatus == null) {
            threatStatus = new UnknownThreatStatus(code);
        }

        return threatStatus;
    }
}
