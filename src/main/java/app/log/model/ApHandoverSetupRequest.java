package app.log.model;

import java.util.List;

/**
 * Request with a service descriptor, an entry count and a raw list of HandoverSetupGroups. Because
 * the list is raw, element types are not checked when it is set.
 */
public final class ApHandoverSetupRequest extends RequestMessage
{
    private ServiceDescriptorBody descriptor;

    private IntValueElement entryCount;

    private List entries;

    public final IntValueElement getEntryCount()
    {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement value)
    {
        this.entryCount = value;
    }

    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }

    public final void setDescriptor(ServiceDescriptorBody value)
    {
        this.descriptor = value;
    }

    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List groups) {
        this.entries = groups;
    }
}
