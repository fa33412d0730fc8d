/*
 * Code-only EAP type, met by EapTypeCode constants and UnknownEapType.
 */
package app.log.model;

public interface EapType {
    public int getCode();
}
