package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ipv4Addresses and ipv6Addresses lists only grow. Each is created on its first add, and there is no
 * setter or remover for either.
 */
public final class LocationRequest extends RequestMessage
	{
	private CategoryScope category;
	private Chokepoint chokepoint;
	private RssiMeasurements rssiMeasurements;
	private String macAddress;
	private PortConnection portConnection;
	private TransmitPower transmitPower;
	private ShortValueElement token;
	private ChokepointOptions chokepointOptions;
	private PortConnectionV2 portConnectionV2;
	private LocationSettings locationDescriptor;
	private List ipv4Addresses;
	private List ipv6Addresses;
	
	public final RssiMeasurements getRssiMeasurements()
		{
		return rssiMeasurements;
		}
	
	public final void setRssiMeasurements(RssiMeasurements rssiMeasurements)
		{
		this.rssiMeasurements = rssiMeasurements;
		}
	
	public final Chokepoint getChokepoint()
		{
		return chokepoint;
		}
	
	public final void setChokepoint(Chokepoint chokepoint)
		{
		this.chokepoint = chokepoint;
		}
	
	/**
	 * @return the category
	 */
	public final CategoryScope getCategory()
		{
		return category;
		}
	
	/**
	 * @param category the category to set
	 */

	public final void setCategory(CategoryScope category)
		{
		this.category = category;
		}
	
	/**
	 * @return the locationDescriptor
	 */
	public final LocationSettings getLocationDescriptor()
		{
		return locationDescriptor;
		}
	
	/**
	 * @param locationDescriptor the locationDescriptor to set
	 */

	public final void setLocationDescriptor(LocationSettings locationDescriptor)
		{
		this.locationDescriptor = locationDescriptor;
		}
	
	/**
	 * @return the macAddress
	 */
	public final String getMacAddress()
		{
		return macAddress;
		}

	
	/**
	 * @param macAddress the macAddress to set
	 */
	
	public final void setMacAddress(String macAddress)
		{
		this.macAddress= macAddress;
		}
	
	/**
	 * @return the portConnection
	 */
	public final PortConnection getPortConnection()
		{
		return portConnection;
		}
	/**
	 * @param portConnection the portConnection to set
	 */
	public final void setPortConnection(PortConnection portConnection)
		{
		this.portConnection = portConnection;
		}

	/**
	 * @return the transmitPower
	 */
	public final TransmitPower getTransmitPower()
		{
		return transmitPower;
		}

	/**
	 * @param transmitPower the transmitPower to set
	 */

	public final void setTransmitPower(TransmitPower transmitPower)
		{
		this.transmitPower = transmitPower;
		}

	/**
	 * @return the token
	 */
	public final ShortValueElement getToken()
		{
		return token;
		}

	/**
	 * @param token the token to set
	 */

	public final void setToken(ShortValueElement token)
		{
		this.token = token;
		}

	/**
	 * @return the chokepointOptions
	 */
	public final ChokepointOptions getChokepointOptions()
		{
		return chokepointOptions;
		}

	/**
	 * @param chokepointOptions the chokepointOptions to set
	 */

	public final void setChokepointOptions(ChokepointOptions chokepointOptions)
		{
		this.chokepointOptions = chokepointOptions;
		}

	/**
	 * @return the portConnectionV2
	 */
	public final PortConnectionV2 getPortConnectionV2()
		{
		return portConnectionV2;
		}

	/**
	 * @param portConnectionV2 the portConnectionV2 to set
	 */

	public final void setPortConnectionV2(PortConnectionV2 portConnectionV2)
		{
		this.portConnectionV2 = portConnectionV2;
		}

	/**
	 * @return the ipv4Addresses
	 */
	public final List getIpv4Addresses()
		{
		// Null until addIpv4Address is first called. After that it returns the live list, so changes
		// made through it affect this bundle.
		return ipv4Addresses;
		}

	/**
	 * @param address the address to add
	 */
	public final void addIpv4Address(Ipv4Address address)
		{
		// Because the list is created lazily, a bundle with no addresses reports null rather than
		// an empty list.
		if(this.ipv4Addresses == null) this.ipv4Addresses = new ArrayList();
		ipv4Addresses.add(address);
		}
	
	public final List getIpv6Addresses()
		{
		// Null until addIpv6Address is first called.
		return ipv6Addresses;
		}
	
	public final void addIpv6Address(Ipv6Address address)
		{
		if(this.ipv6Addresses == null) this.ipv6Addresses = new ArrayList();
		ipv6Addresses.add(address);
		}
	}
