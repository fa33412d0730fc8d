/*
 * Code-only type for authentication, met by AuthTypeCode constants and UnknownAuthType.
 */
package app.log.model;

public interface AuthType {
    public int getCode();
}
