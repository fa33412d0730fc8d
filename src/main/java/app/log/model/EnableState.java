/*
 * Code-only enable state, met by EnableStateCode constants and UnknownEnableState.
 */
package app.log.model;

public interface EnableState {
    public int getCode();
}
