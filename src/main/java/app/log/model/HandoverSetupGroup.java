package app.log.model;

import java.util.List;

/**
 * One group of an ApHandoverSetupRequest: the same fields, but not a message subtype. The entries
 * list of HandoverSetups is stored by reference with no type check.
 */
public final class HandoverSetupGroup
{
    private ServiceDescriptorBody descriptor;

    private IntValueElement entryCount;

    private List entries;

    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }

    public final void setDescriptor(ServiceDescriptorBody value)
    {
        this.descriptor = value;
    }

    public final IntValueElement getEntryCount()
    {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement value)
    {
        this.entryCount = value;
    }

    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List setups) {
        this.entries = setups;
    }
}
