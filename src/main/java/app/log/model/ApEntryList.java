package app.log.model;

import java.util.List;

/**
 * Holds flags and a raw entries list. Both are null until set, and the list is kept by reference.
 */
public final class ApEntryList
{

    private IntValueElement flags;
    
    private List entries;
    
    public final IntValueElement getFlags()
    {
        return flags;
    }

    public final void setFlags(IntValueElement element)
    {
        flags = element;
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
