package app.log.model;

import java.util.List;

/**
 * A group of a statistics response or notification: a CategoryScope, flags and a raw entries list.
 * Unlike the request and response entries, it is not a message subtype.
 */
public final class StatisticsGroup 
{
    private CategoryScope info;

    private IntValueElement flags;
    
    private List entries;
    
    public final CategoryScope getInfo()
    {
        return info;
    }
    
    public final void setInfo(CategoryScope value)
    {
        info = value;
    }
    
    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List value)
    {
        entries = value;
    }
    
    public final IntValueElement getFlags()
    {
        return flags;
    }
    
    public final void setFlags(IntValueElement value)
    {
        flags = value;
    }
}
