/*
 * Maps administrative states to the integer codes 0 to 2 and back, and fromCode finds the constant
 * by scanning every value.
 */
package app.log.model;

public enum AdminState {
    disabled(0),
    enabled(1),
    disjoined(2),
    ;

    private int value;

    AdminState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static AdminState fromCode(int value) {
        AdminState result = null;

        for (final AdminState t : AdminState.values()) {
            if (t.value == value) {
                result = t;
                break;
            }
        }

        // Null instead of an exception for any unmatched code, such as 3 or -1, so callers must
        // check.
        return result;
    }

}
