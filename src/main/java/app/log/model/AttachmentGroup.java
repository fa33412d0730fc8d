package app.log.model;

import java.util.List;

/**
 * One device-category group of an attachment response or notification: the category, the entry
 * count and the attachments. Every field starts null, and the list is stored by reference.
 */
public final class AttachmentGroup {

    private ScopeSetting record;
    private IntValueElement status;
    private List<CompositeMessage> items;

    public final ScopeSetting getRecord() {
        return record;
    }

    public final void setRecord( ScopeSetting record ) {
        this.record = record;
    }

    public final IntValueElement getStatus() {
        return status;
    }

    public final void setStatus( IntValueElement status ) {
        this.status = status;
    }

    public final List<CompositeMessage> getItems() {
        return items;
    }

    public final void setItems( List<CompositeMessage> items ) {
        this.items = items;
    }
}
