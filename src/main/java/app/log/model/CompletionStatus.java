/*
 * Code-only completion status, met by CompletionStatusCode constants and UnknownCompletionStatus.
 */
package app.log.model;

public interface CompletionStatus {
    public int getCode();
}
