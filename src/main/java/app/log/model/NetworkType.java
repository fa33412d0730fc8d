package app.log.model;

/**
 * Exposes a network type only as an int code.
 */
public interface NetworkType {
    int getCode();
}
