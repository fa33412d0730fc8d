package app.log.model;

import java.util.List;

/**
 * Notification with a header, an int-valued entry count and a raw item list held by reference. All
 * three start null.
 */
public final class MeasurementNotification extends NotificationMessage {

    private MessageHeader descriptor;
    private IntValueElement entryCount;
    private List items;

    public final MessageHeader getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor( MessageHeader descriptor ) {
        this.descriptor = descriptor;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount( IntValueElement entryCount ) {
        this.entryCount = entryCount;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems( List items ) {
        this.items = items;
    }

}
