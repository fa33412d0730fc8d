package app.log.model;

/**
 * Equality and hashing use only macAddress and device. state and apRssi never affect them.
 */
final public class InterferingDeviceEntry {

	private String macAddress;

	private ChangeEntry state;
	
	private InterferingDeviceBody device;
	
	private RssiMeasurements apRssi;

	
	public final String getMacAddress() {
		return macAddress;
	}
	public final void setMacAddress(String value) {
		this.macAddress = value;
	}
	
	public final ChangeEntry getState() {
		return state;
	}
	public final void setState(ChangeEntry value) {
		this.state = value;
	}
	
	public final InterferingDeviceBody getDevice() {
		return device;
	}
	
	public final void setDevice(InterferingDeviceBody value) {
		this.device = value;
	}
	
	public final RssiMeasurements getApRssi() {
		return apRssi;
	}
	public final void setApRssi(RssiMeasurements value) {
		this.apRssi = value;
	}
	
	public final int hashCode() {
		final int prime = 37;
		int result = 17;
		result = prime * result + (this.macAddress == null ? 0 : this.macAddress.hashCode());
		result = prime * result + (this.device == null ? 0 : this.device.hashCode());
		return result;
	}
	
	/**
	 * instanceof rejects null, so a null argument returns false. macAddress and device must be
	 * non-null on this object, or the comparison throws NullPointerException.
	 */
	public final boolean equals(final Object obj) 
	{
		if (!(obj instanceof InterferingDeviceEntry))
			return false;
		
		final InterferingDeviceEntry other = (InterferingDeviceEntry) obj;
		if (!this.macAddress.equals(other.macAddress))
			return false;
		
		if (!this.device.equals(other.device))
			return false;
		
		return true;
	}
	
    final public String toString()
    {
        return format("");
    }
    
    /**
     * device must be non-null. The child elements are indented two spaces deeper than the opening
     * tag.
     */
    final String format(String string)
    {
        StringBuffer sb = new StringBuffer();
        
        final String s2 = "  "; 
        
        sb.append(string + 
                "<InterferingDeviceEntry macAddress = " + ElementFormatter.formatAddress(this.macAddress) + " >\n");
        
        sb.append(ElementFormatter.format(string + s2, state) + "\n");
        
        sb.append(this.device.toXml(string + s2) + "\n");
        sb.append(ElementFormatter.format(string + s2, apRssi) + "\n");
        
        sb.append(string + "</InterferingDeviceEntry>");
        
        return sb.toString();
    }
}
