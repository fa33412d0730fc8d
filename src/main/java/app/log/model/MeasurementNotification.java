package app.log.model;

import java.util.List;

/**
 * Notification with a header, an int-valued update and a raw item list held by reference. All
 * three start null.
 */
public final class MeasurementNotification extends NotificationMessage {

    private MessageHeader payload;
    private IntValueElement update;
    private List items;

    public final MessageHeader getPayload() {
        return payload;
    }

    public final void setPayload( MessageHeader payload ) {
        this.payload = payload;
    }

    public final IntValueElement getUpdate() {
        return update;
    }

    public final void setUpdate( IntValueElement update ) {
        this.update = update;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems( List items ) {
        this.items = items;
    }

}
