/*
 * Maps enable codes 1 and 2 to constants, with UnknownEnableState for others.
 */
package app.log.model;

public enum EnableStateCode implements EnableState {

    /**
     * Numbering starts at 1, so code 0, the default of an unset int, maps to an UnknownEnableState
     * rather than either constant.
     */
    ENABLE(1),

    DISABLE(2);

    private int code;

    EnableStateCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    public static final EnableState fromCode(final int code) {
        EnableState state = null;

        for (final EnableStateCode stateCode : EnableStateCode.values()) {
            if (stateCode.getCode() == code) {
                state = stateCode;
                break;
            }
        }

        if (state == null) {
            state = new UnknownEnableState(code);
        }

        return state;
    }
}
