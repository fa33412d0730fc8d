/*
 * Maps operational states to the codes 0 to 2, and fromCode turns a code back into its constant.
 */
package app.log.model;

public enum OperState {
    stop(0),
    run(1),
    fault(2),
    ;

    private int value;

    OperState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static OperState fromCode(int value) {
        OperState result = null;

        for (final OperState t : OperState.values()) {
            if (t.value == value) {
                result = t;
                break;
            }
        }

        // Null for any code without a constant, such as 5.
        return result;
    }


}
