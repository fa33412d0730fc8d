/*
 * Carries a key management code KeyMgmtCode lacks, e.g. 6; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownKeyMgmt implements KeyMgmtType {

    private int code;
    private int rawCode;

    UnknownKeyMgmt(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
