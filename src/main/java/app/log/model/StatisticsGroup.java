package app.log.model;

import java.util.List;

/**
 * A group of a statistics response or notification: a CategoryScope, flags and a raw entries list.
 * Unlike the request and response entries, it is not a message subtype.
 */
public final class StatisticsGroup 
{
    private CategoryScope category;

    private IntValueElement entryCount;
    
    private List entries;
    
    public final CategoryScope getCategory()
    {
        return category;
    }
    
    public final void setCategory(CategoryScope value)
    {
        category = value;
    }
    
    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List value)
    {
        entries = value;
    }
    
    public final IntValueElement getEntryCount()
    {
        return entryCount;
    }
    
    public final void setEntryCount(IntValueElement value)
    {
        entryCount = value;
    }
}
