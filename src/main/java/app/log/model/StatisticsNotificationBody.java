package app.log.model;

import java.util.List;

/**
 * Statistics notification carrying a header, an IntValueElement entry count and a raw entries list, all
 * null until set.
 */
public final class StatisticsNotificationBody extends NotificationMessage {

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
