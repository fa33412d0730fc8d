/*
 * Code-only key management type, met by KeyMgmtCode constants and UnknownKeyMgmt.
 */
package app.log.model;

public interface KeyMgmtType {
    public int getCode();
}
