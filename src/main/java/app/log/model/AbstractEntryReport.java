/*
 * Holds the shared body of response messages that report a header, an entry count, a list of MAC
 * addresses and a list of sub-entries, and renders them as tag-like text. Each field is null until
 * its setter runs, and setters keep the caller's list by reference.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractEntryReport extends ResponseMessage
{
    private ServiceDescriptorBody descriptor;
    
    /**
     * Package-private, like the two lists, so same-package code can read and write it without the
     * setters.
     */
    IntValueElement entryCount; 
    
    List macAddresses;
    
    List subEntries;
             
    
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
    
    public final List getMacAddresses()
    {
        return macAddresses;
    }

    public final void setMacAddresses(List macAddresses)
    {
        this.macAddresses = macAddresses;
    }
    
    public final List getSubEntries()
    {
        return subEntries;
    }
    
    public final void setSubEntries(List subEntries)
    {
        this.subEntries = subEntries;
    }
    
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        // This is the runtime class name, so a subclass prints as, for example,
        // "app.log.model.ApHandoverSetupResponse".
        String className = this.getClass().getName();
        
        buf.append("<" + className + " /> \n");
        // entryCount, macAddresses and subEntries must all be set before toString, or it throws
        // NullPointerException; the descriptor is never printed.
        buf.append("EntryCount = " + entryCount.getValue() + " /> \n");
        for (Iterator i = macAddresses.iterator(); i.hasNext();)
        {
            // The cast requires every element of macAddresses to be a MacAddress, or
            // ClassCastException is thrown.
            MacAddress ma = (MacAddress)(i.next());
            buf.append("<MacAddress = " + ma.getAddress() + " /> \n");
        }
        
        for (Iterator i = subEntries.iterator(); i.hasNext();)
        {
            // Each sub-entry must be a GeneralResult; its own toString output is appended with no
            // separator or indent.
            GeneralResult generalResult = (GeneralResult)(i.next());
            buf.append(generalResult.toString());
        }
        
        buf.append("</" + className + " />");
            
        return buf.toString();
    }
}
