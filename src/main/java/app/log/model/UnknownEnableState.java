/*
 * Carries an enable code EnableStateCode lacks, e.g. 0; getCode returns that number unchanged.
 */
package app.log.model;

final class UnknownEnableState implements EnableState {

    private int code;
    private int rawCode;

    UnknownEnableState(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
