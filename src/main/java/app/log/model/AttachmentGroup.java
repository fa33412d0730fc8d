package app.log.model;

import java.util.List;

/**
 * One device-category group of an attachment response or notification: the category, the entry
 * count and the attachments. Every field starts null, and the list is stored by reference.
 */
public final class AttachmentGroup {

    private ScopeSetting category;
    private IntValueElement entryCount;
    private List<CompositeMessage> attachments;

    public final ScopeSetting getCategory() {
        return category;
    }

    public final void setCategory( ScopeSetting category ) {
        this.category = category;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount( IntValueElement entryCount ) {
        this.entryCount = entryCount;
    }

    public final List<CompositeMessage> getAttachments() {
        return attachments;
    }

    public final void setAttachments( List<CompositeMessage> attachments ) {
        this.attachments = attachments;
    }
}
