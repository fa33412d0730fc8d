/*
 * Carries a completion code CompletionStatusCode lacks, e.g. 2; getCode returns that number
 * unchanged.
 */
package app.log.model;

final class UnknownCompletionStatus implements CompletionStatus {

    private int code;
    private int rawCode;

    UnknownCompletionStatus(final int code) {
        rawCode = code;
        this.code = rawCode;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
