/*
 * Air-quality record for one MAC address: a list of ChannelAq entries plus RSSI measurements,
 * rendered as indented tag text. equals and hashCode use only macAddress and entries, so two
 * records that differ only in flags are equal.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

public final class SdgChannelAqEntry {

	private String macAddress;

	private List entries;
	
	private RssiMeasurements flags;
	

	public final String getMacAddress() {
		return macAddress;
	}
	public final void setMacAddress(String value) {
		this.macAddress = value;
	}
	
	public final List getEntries() {
		return this.entries;
	}
	public final void setEntries(List entries) {
		this.entries = entries;
	}
	
	public final RssiMeasurements getFlags() {
		return flags;
	}
	public final void setFlags(RssiMeasurements value) {
		this.flags = value;
	}

	public final int hashCode() {
		final int prime = 37;
		int result = 17;
		result = prime * result + (this.macAddress == null ? 0 : this.macAddress.hashCode());
		result = prime * result + (this.entries == null ? 0 : this.entries.hashCode());
		return result;
	}
	
	public final boolean equals(final Object obj) 
	{
		// instanceof makes a null argument return false; macAddress and entries must be non-null
		// on this object, or NullPointerException is thrown.
		if (!(obj instanceof SdgChannelAqEntry))
			return false;

		final SdgChannelAqEntry other = (SdgChannelAqEntry) obj;
		if (!this.macAddress.equals(other.macAddress))
			return false;

		if (!this.entries.equals(other.entries))
			return false;

		return true;
	}
	
    final public String toString()
    {
        return format("");
    }
    
    /**
     * string is the outer indent; the entries tags sit two spaces in and each ChannelAq four, so
     * format("") puts every entry at four spaces. entries must be non-null and hold only ChannelAq
     * elements.
     */
    final String format(String string)
    {
        StringBuffer sb = new StringBuffer();
        final String s2 = "  ";
        
        sb.append(string + 
                "<SDGChannelAQEntry sdgMacAddress = " + ElementFormatter.formatAddress(this.macAddress) + " >\n");
        
        sb.append(string + s2 + "<entries>\n"); //begin entries
        for(Iterator i = entries.iterator(); i.hasNext();)
        {
            ChannelAq aqEntry = (ChannelAq)i.next();
            sb.append(aqEntry.toXml(string + s2 + s2) + "\n");
        }
        sb.append(string + s2 + "</entries>\n"); //end entries
        
        sb.append(ElementFormatter.format(string + s2, flags) + "\n");
        
        sb.append(string + "</SDGChannelAQEntry>");
        
        return sb.toString();
    }
}
