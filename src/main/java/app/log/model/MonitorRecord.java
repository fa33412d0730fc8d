package app.log.model;

import java.util.List;

/**
 * Same fields as RecordEntry but not a message subtype. The entries list is stored by reference
 * with no type check.
 */
public final class MonitorRecord
{
    private ServiceDescriptorBody descriptor;

    private IntValueElement flags;

    private List entries;

    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }

    public final void setDescriptor(ServiceDescriptorBody value)
    {
        this.descriptor = value;
    }

    public final IntValueElement getFlags()
    {
        return flags;
    }

    public final void setFlags(IntValueElement value)
    {
        this.flags = value;
    }

    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List monitorRecords) {
        this.entries = monitorRecords;
    }
}
