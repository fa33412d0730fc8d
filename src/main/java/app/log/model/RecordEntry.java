package app.log.model;

import java.util.List;

/**
 * Request with a header, flags and a raw list. Because the list is raw, element types are not
 * checked when it is set.
 */
public final class RecordEntry extends RequestMessage
{
    private ServiceDescriptorBody descriptor;

    private IntValueElement flags;

    private List entries;

    public final IntValueElement getFlags()
    {
        return flags;
    }

    public final void setFlags(IntValueElement value)
    {
        this.flags = value;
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

    public final void setEntries(List monitorRecords) {
        this.entries = monitorRecords;
    }
}
