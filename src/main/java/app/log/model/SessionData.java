package app.log.model;

import java.util.List;

/**
 * Attachment notification: an optional service descriptor and the MessageEnvelope groups, stored
 * by reference.
 */
public final class SessionData extends NotificationMessage {

    private ServiceDescriptorBody header;
    private List<MessageEnvelope> entries;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader( ServiceDescriptorBody header ) {
        this.header = header;
    }

    public final List<MessageEnvelope> getEntries() {
        return entries;
    }

    public final void setEntries( List<MessageEnvelope> entries ) {
        this.entries = entries;
    }
}
