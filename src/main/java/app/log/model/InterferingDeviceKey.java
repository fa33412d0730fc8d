package app.log.model;

public final class InterferingDeviceKey extends BaseMessage
	{
	private String apMacAddress;
	private int deviceId;
	/**
	 * A bandId of -1 means the band is not set, and getBandId then falls back to ifSlotId.
	 */
	private byte ifSlotId, bandId=-1;
	/**
	 * Combines the four key fields with seed 17 and factor 37, and a null MAC adds 0. bandId is
	 * read as stored, so -1 counts as a value of its own.
	 */
	public int hashCode() 
		{
		final int prime = 37;
		int result = 17;
		result = result * prime + ((this.apMacAddress==null)? 0 :this.apMacAddress.hashCode());
		result = result*prime + this.ifSlotId;
		result = result*prime+this.bandId;
		result = result*prime + deviceId;
		return result;
		}
	/**
	 * @return the ApMacAddress
	 */
	public final String getApMacAddress()
		{
		return apMacAddress;
		}
	/**
	 * @param apMacAddress the apMacAddress to set
	 */
	public final void setApMacAddress(String apMacAddress)
		{
		this.apMacAddress = apMacAddress;
		}
	/**
	 * @return the DeviceId
	 */
	public final int getDeviceId()
		{
		return deviceId;
		}
	/**
	 * @param deviceId the deviceId to set
	 */
	public final void setDeviceId(int deviceId)
		{
		this.deviceId = deviceId;
		}
	
	public final byte getIfSlotId()
		{
		return ifSlotId;
		}
	
	public final void setIfSlotId(byte ifSlotId)
		{
		this.ifSlotId = ifSlotId;
		}
	
	/**
	 * An unset band reads as ifSlotId, and bandId stays as stored, so equals and hashCode do not
	 * change. Example: with ifSlotId 1 and bandId -1, this call returns 1.
	 */
	public final byte getBandId()
		{
		if(bandId == -1)
			return ifSlotId;
		return bandId;
		}
	
	public final void setBandId(byte bandId)
		{
		this.bandId = bandId;
		}
	public final boolean equals(Object o)
		{
		if (this == o) return true;
		if (o == null) return false;
		
		if (getClass() != o.getClass()) return false;
		
		final InterferingDeviceKey other = (InterferingDeviceKey) o;
		
		if (apMacAddress == null)
			{
			if (other.apMacAddress != null) return false;
			}
		else if (!apMacAddress.equals(other.apMacAddress)) return false;
		
		if (deviceId != other.deviceId) return false;
		if (ifSlotId != other.ifSlotId) return false;
		if (bandId != other.bandId) return false;
		
		return true;
		}
	public final String toString()
		{
		return toIndentedString("");
		}
	
	final String toIndentedString(String pfx)
		{
		StringBuffer sb = new StringBuffer();
		
		sb.append(pfx + "<InterferingDeviceKey\n");
		sb.append(pfx + "  apMacAddress = " + quote(apMacAddress) + "\n");
		// Goes through getBandId, so a key with no band set prints ifSlotId as its band.
		sb.append(pfx + "  bandId = " + quoteInt(getBandId()) + "\n");
		sb.append(pfx + "  ifSlotId = " + quoteInt(ifSlotId) + "\n");
		sb.append(pfx + "  deviceId = " + quoteInt(deviceId) + "\n");
		sb.append(pfx + "/>");
		return sb.toString();
		}
	
	private static String quote(Object o)
		{
		return "\"" + o + "\"";
		}
	
	private static String quoteInt(int i)
		{
		return "\"" + i + "\"";
		}
	}
