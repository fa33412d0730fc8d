/*
 * Maps optimization modes to the codes 0 to 4, and fromCode returns the constant whose code equals
 * its argument.
 */
package app.log.model;

public enum OptimizationMode {
    local(0),
    all_services(1),
    tracking_optimized(2),
    ids_optimized(3),
    no_optimization(4),
    ;

    private int value;

    OptimizationMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static OptimizationMode fromCode(int value) {
        OptimizationMode result = null;

        for (final OptimizationMode t : OptimizationMode.values()) {
            if (t.value == value) {
                result = t;
                break;
            }
        }

        // Null when nothing matches, for example fromCode(7), so callers must handle the missing
        // mode.
        return result;
    }
}
