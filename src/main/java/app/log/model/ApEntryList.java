package app.log.model;

import java.util.List;

/**
 * Holds an entry count and a raw entries list. Both are null until set, and the list is kept by reference.
 */
public final class ApEntryList
{

    private IntValueElement entryCount;
    
    private List entries;
    
    public final IntValueElement getEntryCount()
    {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement element)
    {
        entryCount = element;
    }
    
    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List entries)
    {
        this.entries = entries;
    }
}
