/*
 * Carries a threat status code ThreatStatusCode lacks, e.g. 11; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownThreatStatus implements ThreatStatus {

    private int code;
    private int rawCode;

    UnknownThreatStatus(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
