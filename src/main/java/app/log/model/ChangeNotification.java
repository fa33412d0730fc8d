package app.log.model;

import java.util.List;

/**
 * Notification with a header, an int-valued update and a raw item list held by reference. All
 * three start null.
 */
public final class ChangeNotification extends NotificationMessage {

    private ServiceDescriptorBody payload;
    private IntValueElement update;
    private List items;

    public final ServiceDescriptorBody getPayload() {
        return payload;
    }

    public final void setPayload( ServiceDescriptorBody payload ) {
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
