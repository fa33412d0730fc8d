/*
 * Carries an EAP code EapTypeCode lacks; getCode returns the constructor's number unchanged.
 */
package app.log.model;

final class UnknownEapType implements EapType {

    private int code;
    private int rawCode;

    UnknownEapType(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
