/*
 * Maps rule source codes 0 to 4 to constants, with UnknownRuleSource for other codes.
 */
package app.log.model;

public enum RuleSourceCode implements RuleSource {

    DEFAULT(0),

    MANUAL(1),

    AUTO(2),

    ROGUE_RULE(3),

    AWIPS(4);

    private int code;

    RuleSourceCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * fromCode(3) returns ROGUE_RULE and fromCode(10) a new UnknownRuleSource holding 10; the
     * result cannot be stored where a RuleOrigin is expected.
     */
    public static final RuleSource fromCode(final int code) {
        RuleSource ruleSource = null;

        for (final RuleSourceCode ruleSourceCode : RuleSourceCode.values()) {
            if (ruleSourceCode.getCode() == code) {
                ruleSource = ruleSourceCode;
                break;
            }
        }

        if (ruleSource == null) {
            ruleSource = new UnknownRuleSource(code);
        }

        return ruleSource;
    }
}
