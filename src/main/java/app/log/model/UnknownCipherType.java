/*
 * Carries a cipher code CipherTypeCode lacks, e.g. 8; getCode returns that number unchanged.
 */
package app.log.model;

final class UnknownCipherType implements CipherType {

    private int code;
    private int rawCode;

    UnknownCipherType(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
