/*
 * Code-only threat status, met by ThreatStatusCode constants and UnknownThreatStatus.
 */
package app.log.model;

public interface ThreatStatus {
    public int getCode();
}
