/*
 * Response counterpart of ApMonitorStatusNotification with the same header and raw entries list,
 * but typed as a ResponseMessage; setters store what they get by reference and check nothing.
 */
package app.log.model;

import java.util.List;

public final class ApMonitorStatusResponse extends ResponseMessage
{  
    private ServiceDescriptorBody descriptor;
    
    private List entries;
    
    
    public final ServiceDescriptorBody getDescriptor()
    {
        return descriptor;
    }

    public final void setDescriptor(final ServiceDescriptorBody messageHeader)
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
