/*
 * Holds the parsed parts of an attachment notification in two plain fields, with no checks on
 * either.
 */
package app.log.model;

import java.util.List;

/**
 * Attachment notification: an optional service descriptor and the AttachmentGroups, stored
 * by reference.
 */
public final class AttachmentNotificationBody extends NotificationMessage {

    private ServiceDescriptorBody header;
    /**
     * Typed as a list of AttachmentGroup, while the response body keeps a raw List; setEntries
     * also accepts null.
     */
    private List<AttachmentGroup> entries;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final List<AttachmentGroup> getEntries() {
        return entries;
    }

    public final void setEntries( List<AttachmentGroup> entries ) {
        this.entries = entries;
    }
}
