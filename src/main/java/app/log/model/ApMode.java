/*
 * Code-only type for an AP mode, met by ApModeCode constants and UnknownApMode.
 */
package app.log.model;

public interface ApMode {
    public int getCode();
}
