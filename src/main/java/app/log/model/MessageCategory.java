/*
 * The message categories; copyValues returns a fresh array, so callers may modify it.
 */
package app.log.model;

public enum MessageCategory {

    REQUEST,
    RESPONSE,
    NOTIFICATION;

    public static MessageCategory[] copyValues() {
        return values().clone();
    }

}
