/*
 * Carries an authentication code AuthTypeCode lacks; getCode returns the constructor's number
 * unchanged.
 */
package app.log.model;

final class UnknownAuthType implements AuthType {

    private int code;
    private int rawCode;

    UnknownAuthType(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
