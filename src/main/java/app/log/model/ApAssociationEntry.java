package app.log.model;

import java.util.List;

/**
 * Response with a header, flags and a raw entries list. It has the same shape as ApScanEntry but
 * is a ResponseMessage.
 */
public final class ApAssociationEntry extends ResponseMessage {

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
     * Returns the stored list itself. No copy is made on get or on set.
     */
    public final List getEntries()
    {
        return entries;
    }
    
    public final void setEntries(List value)
    {
        entries = value;
    }
}
