package app.log.model;

import java.util.List;

/**
 * Information notification with a service descriptor, an entry count and a list of entries.
 */
public final class InformationNotificationBody extends NotificationMessage {

    /**
     * The entries list is kept by reference, so later changes by the caller show through
     * getEntries.
     */
    private ServiceDescriptorBody descriptor;
    private IntValueElement entryCount;
    private List entries;

    public final ServiceDescriptorBody getDescriptor() {
        return descriptor;
    }

    public final void setDescriptor(ServiceDescriptorBody descriptor) {
        this.descriptor = descriptor;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement entryCount) {
        this.entryCount = entryCount;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
