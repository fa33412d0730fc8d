/*
 * Holds one interferer category with five integer readings for it: duty cycle, device count,
 * maximum RSSI, maximum severity and channel number. Setters store values as given, with no range
 * checks. equals and hashCode read the same six fields, so an instance can serve as a hash key if
 * it is not changed while stored. toString renders a one-line XML-like element with each value in
 * double quotes.
 */
package app.log.model;

public final class InterferingDeviceCategory extends BaseMessage
	{
	private InterfererCategory deviceCategory;
	private int dutyCycle, numInterferingDevices, maxRssi, maxSeverity, channelNumber;
	public final int getChannelNumber()
		{
		return channelNumber;
		}
	public final void setChannelNumber(int channelNumber)
		{
		this.channelNumber = channelNumber;
		}
	public final InterfererCategory getDeviceCategory()
		{
			return deviceCategory;
		}
	public final void setDeviceCategory(InterfererCategory deviceCategory)
		{
			this.deviceCategory = deviceCategory;
		}
	public final int getDutyCycle()
		{
			return dutyCycle;
		}
	public final void setDutyCycle(int dutyCycle)
		{
			this.dutyCycle = dutyCycle;
		}
	public final int getMaxRssi()
		{
			return maxRssi;
		}
	public final void setMaxRssi(int maxRssi)
		{
			this.maxRssi = maxRssi;
		}
	public final int getMaxSeverity()
		{
			return maxSeverity;
		}
	public final void setMaxSeverity(int maxSeverity)
		{
			this.maxSeverity = maxSeverity;
		}
	public final int getNumInterferingDevices()
		{
			return numInterferingDevices;
		}
	public final void setNumInterferingDevices(int numInterferingDevices)
		{
			this.numInterferingDevices = numInterferingDevices;
		}	
	/**
	 * Anything that is not an InterferingDeviceCategory, null included, is unequal. deviceCategory is
	 * compared with !=, so two objects match only when they hold the same reference, and all five
	 * ints must match exactly.
	 */
	public final boolean equals(Object o)
			{
			if(!(o instanceof InterferingDeviceCategory))
				return false;
			InterferingDeviceCategory theOther = (InterferingDeviceCategory) o;
			if(this.deviceCategory != theOther.deviceCategory)
				return false;
			if((this.numInterferingDevices)!= theOther.numInterferingDevices)
				return false;
			if((this.maxRssi)!= theOther.maxRssi)
				return false;
			if((this.dutyCycle)!= theOther.dutyCycle)
				return false;
			if((this.maxSeverity)!= theOther.maxSeverity)
				return false;
			if((this.channelNumber)!= theOther.channelNumber)
				return false;
			return true;
			}
	public final int hashCode()
			{
			// Objects.hash boxes the five ints and folds them with the category's hash in this
			// order, so two objects that equals accepts produce the same hash.
			return java.util.Objects.hash(deviceCategory, numInterferingDevices, maxRssi, dutyCycle, maxSeverity, channelNumber);
			}
	public final String toString()
			{
			return toIndentedString("");
			}
			/**
			 * pfx goes once, in front of the opening tag. For example, a pfx of two spaces indents
			 * only the start of the line.
			 */
			final String toIndentedString(String pfx)
					{
					StringBuffer sb=new StringBuffer();
					// The label is maxRSSI, which differs from the field name. A null deviceCategory
					// prints as "null" inside the quotes.
					sb.append(pfx+"<InterferingDeviceCategory deviceCategory = "+quote(deviceCategory)+
					" numInterferingDevices = "+quote(numInterferingDevices)+ " maxRSSI = "+quote(maxRssi)+" dutyCycle = "+quote(dutyCycle)+" maxSeverity = "+quote(maxSeverity)+" channelNumber = "+quote(channelNumber)+"/>");
					return sb.toString();
			
					}
			/**
			 * Ints passed here are autoboxed first, and the result is the value's text in double
			 * quotes, so 5 becomes "5".
			 */
			private static String quote(Object o)
			{
			return "\""+o+"\"";
			}
			
	}
