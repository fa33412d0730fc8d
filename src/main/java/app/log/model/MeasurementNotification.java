package app.log.model;

import java.util.List;

/**
 * Notification with a header, an int-valued entry count and a raw item list held by reference. All
 * three start null.
 */
public final class MeasurementNotification extends NotificationMessage {

    private ServiceDescriptorBody descriptor;
    private IntValueElement entryCount;
    private List items;

    public final ServiceDescriptorBody getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor( ServiceDescriptorBody descriptor ) {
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
