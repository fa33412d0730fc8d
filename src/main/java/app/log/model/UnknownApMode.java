/*
 * Carries an AP mode code ApModeCode does not list; getCode returns the constructor's number
 * unchanged.
 */
package app.log.model;

final class UnknownApMode implements ApMode {

    private int code;
    private int rawCode;

    UnknownApMode(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
