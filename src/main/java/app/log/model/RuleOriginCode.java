/*
 * Maps rule origin codes 0 to 4 to constants, with UnknownRuleOrigin for other codes.
 */
package app.log.model;

public enum RuleOriginCode implements RuleOrigin {

    DEFAULT(0),

    MANUAL(1),

    AUTO(2),

    ROGUE_RULE(3),

    AWIPS(4);

    private int code;

    RuleOriginCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * fromCode(4) returns AWIPS and fromCode(5) a fresh UnknownRuleOrigin with code 5;
     * RuleSourceCode lists the same codes but its constants are not RuleOrigin values.
     */
    public static final RuleOrigin fromCode(final int code) {
        RuleOrigin ruleOrigin = null;

        for (final RuleOriginCode ruleOriginCode : RuleOriginCode.values()) {
            if (ruleOriginCode.getCode() == code) {
                ruleOrigin = ruleOriginCode;
                break;
            }
        }

        if (ruleOrigin == null) {
            ruleOrigin = new UnknownRuleOrigin(code);
        }

        return ruleOrigin;
    }
}
