package app.log.model;

import java.util.List;

/**
 * Scan notification carrying a header, an IntValueElement of flags and a raw entries list, all
 * null until set.
 */
public final class ApScanEntry extends NotificationMessage {

    private ServiceDescriptorBody descriptor;
    
    private IntValueElement flags;
    
    private List entries;
        
    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }
    
    public final void setDescriptor(ServiceDescriptorBody value)
    {
        descriptor = value;
    }

    public final IntValueElement getFlags()
    {
        return flags;
    }
    
    public final void setFlags(IntValueElement value)
    {
        flags = value;
    }
    
    /**
     * Returns the stored list itself, so changes a caller makes to it are visible here.
     */
    public final List getEntries() {
        return entries;
    }
    
    public final void setEntries(List value)
    {
        entries = value;
    }
}
