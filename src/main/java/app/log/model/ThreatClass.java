/*
 * Code-only threat class, met by ThreatClassCode constants and UnknownThreatClass.
 */
package app.log.model;

public interface ThreatClass {
    public int getCode();
}
