package net.norsavex.nmsp;

/**
 * What an Alert asks of AlertListenerThread.
 */
public enum AlertType {
    RECONNECT
}
