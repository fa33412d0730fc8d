/*
 * Carries a containment code ContainmentStateCode lacks, e.g. 3; getCode returns that number
 * unchanged.
 */
package app.log.model;

final class UnknownContainmentState implements ContainmentState {

    private int code;
    private int rawCode;

    UnknownContainmentState(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
