/*
 * Shared type for ThreatState constants and UnknownThreatState, so unmatched codes keep their
 * value.
 */
package app.log.model;

public interface ThreatCode {
    int getCode();
}
