package app.log.model;

import java.util.List;

/**
 * Response with a header, an entry count and a raw entries list. It has the same shape as StatisticsNotificationBody but
 * is a ResponseMessage.
 */
public final class StatisticsResponseBody extends ResponseMessage {

    private ServiceDescriptorBody descriptor;
    
    private IntValueElement entryCount;
    
    private List entries;
        
    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }
    
    public final void setDescriptor(ServiceDescriptorBody value)
    {
        descriptor = value;
    }

    public final IntValueElement getEntryCount()
    {
        return entryCount;
    }
    
    public final void setEntryCount(IntValueElement value)
    {
        entryCount = value;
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
