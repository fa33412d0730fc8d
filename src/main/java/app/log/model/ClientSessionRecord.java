package app.log.model;

import java.util.List;

/**
 * Client session response with a header, a target and a list of entries.
 */
public final class ClientSessionRecord extends ResponseMessage {

    /**
     * All fields start null. The entries list is kept by reference, so changes made by the caller
     * after setEntries show through getEntries.
     */
    private ServiceDescriptorBody header;
    private IntValueElement target;
    private List entries;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader(ServiceDescriptorBody header) {
        this.header = header;
    }

    public final IntValueElement getTarget() {
        return target;
    }

    public final void setTarget(IntValueElement target) {
        this.target = target;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
