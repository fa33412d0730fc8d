/*
 * Carries a rule origin code RuleOriginCode lacks, e.g. 5; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownRuleOrigin implements RuleOrigin {

    private int code;
    private int rawCode;

    UnknownRuleOrigin(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
