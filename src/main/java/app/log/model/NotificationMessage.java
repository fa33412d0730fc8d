/*
 * Base for notifications that fixes the category to NOTIFICATION for every subclass.
 */
package app.log.model;

public abstract class NotificationMessage extends Message {

    public NotificationMessage() {
        super( MessageCategory.NOTIFICATION );
    }

}
