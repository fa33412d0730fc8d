/*
 * Code-only containment state, met by ContainmentStateCode constants and UnknownContainmentState.
 */
package app.log.model;

public interface ContainmentState {
    public int getCode();
}
