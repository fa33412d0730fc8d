package app.log.model;

import java.util.List;

/**
 * Client record notification with a header, a target and a list of entries.
 */
public final class ClientRecord extends NotificationMessage {

    /**
     * getSource holds the header and getTarget the target. The entries list is kept by reference,
     * so later changes by the caller show through getEntries.
     */
    private ServiceDescriptorBody getSource;
    private IntValueElement getTarget;
    private List entries;

    public final ServiceDescriptorBody getSource() {
        return getSource;
    }

    public final void setSource(ServiceDescriptorBody source) {
        this.getSource = source;
    }

    public final IntValueElement getTarget() {
        return getTarget;
    }

    public final void setTarget(IntValueElement target) {
        this.getTarget = target;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
