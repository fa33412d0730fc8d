package app.log.model;

import java.util.List;

/**
 * One device-category group of an attachment response or notification: the category, the entry
 * count and the attachments. Every field starts null, and the list is stored by reference.
 */
public final class AttachmentGroup {

    private CategoryScope category;
    private IntValueElement entryCount;
    private List<AttachmentEntry> attachments;

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory( CategoryScope category ) {
        this.category = category;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount( IntValueElement entryCount ) {
        this.entryCount = entryCount;
    }

    public final List<AttachmentEntry> getAttachments() {
        return attachments;
    }

    public final void setAttachments( List<AttachmentEntry> attachments ) {
        this.attachments = attachments;
    }
}
