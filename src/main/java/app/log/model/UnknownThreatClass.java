/*
 * Carries a threat class code ThreatClassCode lacks, e.g. 5; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownThreatClass implements ThreatClass {

    private int code;
    private int rawCode;

    UnknownThreatClass(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
