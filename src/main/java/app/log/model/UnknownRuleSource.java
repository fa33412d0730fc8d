/*
 * Carries a rule source code RuleSourceCode lacks, e.g. 10; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownRuleSource implements RuleSource {

    private int code;
    private int rawCode;

    UnknownRuleSource(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
