/*
 * Code-only rule source, met by RuleSourceCode constants and UnknownRuleSource.
 */
package app.log.model;

public interface RuleSource {
    public int getCode();
}
