/*
 * Code-only type for a cipher, met by CipherTypeCode constants and UnknownCipherType.
 */
package app.log.model;

public interface CipherType {
    public int getCode();
}
