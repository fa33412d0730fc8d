/*
 * Maps completion codes 0 and 1 to constants, wrapping any other code in UnknownCompletionStatus.
 */
package app.log.model;

public enum CompletionStatusCode implements CompletionStatus {

    COMPLETED(0),

    NOT_COMPLETED(1);

    private int code;

    CompletionStatusCode(final int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

    /**
     * fromCode(0) returns COMPLETED; fromCode(2) returns a new UnknownCompletionStatus with code
     * 2, so each unmatched call creates a separate object and results should be compared by
     * getCode, not by reference.
     */
    public static final CompletionStatus fromCode(final int code) {
        CompletionStatus status = null;

        for (final CompletionStatusCode statusCode : CompletionStatusCode.values()) {
            if (statusCode.getCode() == code) {
                status = statusCode;
                break;
            }
        }

        if (status == null) {
            status = new UnknownCompletionStatus(code);
        }

        return status;
    }
}
