/*
 * Maps threat class codes 0 to 4 to constants, with UnknownThreatClass for other codes.
 */
package app.log.model;

public enum ThreatClassCode implements ThreatClass {

    /**
     * Code 0 is the UNKNOWN constant, an enum value; only codes outside 0..4, such as 5, produce
     * an UnknownThreatClass.
     */
    UNKNOWN(0),

    FRIENDLY(1),

    MALICIOUS(2),

    UNCLASSIFIED(3),

    CUSTOM(4);

    private int code;

    ThreatClassCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    public static final ThreatClass fromCode(final int code) {
        ThreatClass threatClass = null;

        for (final ThreatClassCode threatClassCode : ThreatClassCode.values()) {
            if (threatClassCode.getCode() == code) {
                threatClass = threatClassCode;
                break;
            }
        }

        if (threatClass == null) {
            threatClass = new UnknownThreatClass(code);
        }

        return threatClass;
    }
}
