/*
 * Carries a network type code NetworkTypeCode lacks, e.g. 2; getCode returns it unchanged.
 */
package app.log.model;

final class UnknownNetworkType implements NetworkType {

    private int code;
    private int rawCode;

    UnknownNetworkType(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
