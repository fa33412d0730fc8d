package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a location group: a client MAC address with its port connections, location
 * values, location result, token and IP addresses.
 * The portConnectionsV2, ipv4Addresses and ipv6Addresses lists are created on first add and are null before
 * that. portConnections and locationValues are kept as given. Unlike most classes here, it does not
 * extend BaseMessage.
 */
public final class LocationEntry 
	{
	private String macAddress;
	private List portConnections;
	private ErrorInfo result;
	private List portConnectionsV2;
	private ShortValueElement token;
	private List locationValues;
	private List ipv4Addresses;
	private List ipv6Addresses;
	
	public final List getLocationValues()
		{
		return locationValues;
		}
	
	public final void setLocationValues(List locationValues)
		{
		this.locationValues= locationValues;
		}
	
	public final ErrorInfo getResult()
		{
		return result;
		}
	
	public final void setPortConnections(List portConnections)
		{
		this.portConnections = portConnections;
		}
	
	public final ShortValueElement getToken()
		{
		return token;
		}
	
	public final void setToken(ShortValueElement token)
		{
		this.token = token;
		}
	
	public final String getMacAddress()
		{
		return macAddress;
		}
	
	public final void setMacAddress(String macAddress)
		{
		this.macAddress = macAddress;
		}
	
	/**
	 * @return the portConnections
	 */
	public final List getPortConnections()
		{
		return portConnections;
		}
	
	/**
	 * @param result the result to set
	 */
	
	public final void setResult(ErrorInfo result)
		{
		this.result = result;
		}
	
	/**
	 * @return the portConnectionsV2
	 */
	public final List getPortConnectionsV2()
		{
		return portConnectionsV2;
		}

	/**
	 * @param portConnection the portConnection to add
	 */
	public final void addPortConnectionV2(PortConnectionV2 portConnection)
		{
		// The first add makes a one-element list, and getPortConnectionsV2 returns this same list.
		if(this.portConnectionsV2 == null) this.portConnectionsV2 = new ArrayList();
		portConnectionsV2.add(portConnection);
		}
	
	/**
	 * @return the ipv4Addresses
	 */
	public final List getIpv4Addresses()
		{
		return ipv4Addresses;
		}

	/**
	 * @param address the address to add
	 */
	public final void addIpv4Address(Ipv4Address address)
		{
		if(this.ipv4Addresses == null) this.ipv4Addresses = new ArrayList();
		ipv4Addresses.add(address);
		}
	
	public final List getIpv6Addresses()
		{
		return ipv6Addresses;
		}
	
	public final void addIpv6Address(Ipv6Address address)
		{
		if(this.ipv6Addresses == null) this.ipv6Addresses = new ArrayList();
		ipv6Addresses.add(address);
		}
	}
