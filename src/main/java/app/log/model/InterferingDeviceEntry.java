package app.log.model;

/**
 * Equality and hashing use only macAddress and details. counters and flags never affect them.
 */
final public class InterferingDeviceEntry {

	private String macAddress;

	private ChangeEntry counters;
	
	private InterferingDeviceBody details;
	
	private RssiMeasurements flags;

	
	public final String getMacAddress() {
		return macAddress;
	}
	public final void setMacAddress(String value) {
		this.macAddress = value;
	}
	
	public final ChangeEntry getCounters() {
		return counters;
	}
	public final void setCounters(ChangeEntry value) {
		this.counters = value;
	}
	
	public final InterferingDeviceBody getDetails() {
		return details;
	}
	
	public final void setDetails(InterferingDeviceBody value) {
		this.details = value;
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
		result = prime * result + (this.details == null ? 0 : this.details.hashCode());
		return result;
	}
	
	/**
	 * instanceof rejects null, so a null argument returns false. macAddress and details must be
	 * non-null on this object, or the comparison throws NullPointerException.
	 */
	public final boolean equals(final Object obj) 
	{
		if (!(obj instanceof InterferingDeviceEntry))
			return false;
		
		final InterferingDeviceEntry other = (InterferingDeviceEntry) obj;
		if (!this.macAddress.equals(other.macAddress))
			return false;
		
		if (!this.details.equals(other.details))
			return false;
		
		return true;
	}
	
    final public String toString()
    {
        return format("");
    }
    
    /**
     * details must be non-null. The child elements are indented two spaces deeper than the opening
     * tag.
     */
    final String format(String string)
    {
        StringBuffer sb = new StringBuffer();
        
        final String s2 = "  "; 
        
        sb.append(string + 
                "<InterferingDeviceEntry macAddress = " + ElementFormatter.formatAddress(this.macAddress) + " >\n");
        
        sb.append(ElementFormatter.format(string + s2, counters) + "\n");
        
        sb.append(this.details.toXml(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, flags) + "\n");
        
        sb.append(string + "</InterferingDeviceEntry>");
        
        return sb.toString();
    }
}
