package app.log.model;

public enum MessageType {

    REQUEST,
    RESPONSE,
    NOTIFICATION;

    /**
     * Returns a copy, so callers may change the array freely.
     */
    public static MessageType[] copyValues() {
        return values().clone();
    }

}
