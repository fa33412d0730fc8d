package app.log.model;

import java.util.List;

/**
 * Response with a header and a raw entries list, both kept by reference.
 */
public final class ApMonitorStatusResponse extends ResponseMessage
{  
    private MessageHeader descriptor;
    
    private List entries;
    
    
    public final MessageHeader getDescriptor()
    {
        return descriptor;
    }

    public final void setDescriptor(final MessageHeader messageHeader)
    {
        this.descriptor = messageHeader;
    }

    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(final List value)
    {
        this.entries = value;
    }
}
