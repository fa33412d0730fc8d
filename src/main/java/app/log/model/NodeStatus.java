package app.log.model;

/**
 * Exposes a node status only as an int code.
 */
public interface NodeStatus {
    int getCode();
}
