package app.log.model;

import java.util.List;

/**
 * Attachment response: an optional service descriptor and the AttachmentGroups, stored by
 * reference.
 */
public final class AttachmentResponseBody extends ResponseMessage {

    private ServiceDescriptorBody header;
    private List entries;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries( List entries ) {
        this.entries = entries;
    }
}
