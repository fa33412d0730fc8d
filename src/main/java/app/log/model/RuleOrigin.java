/*
 * Code-only rule origin, met by RuleOriginCode constants and UnknownRuleOrigin.
 */
package app.log.model;

public interface RuleOrigin {
    public int getCode();
}
