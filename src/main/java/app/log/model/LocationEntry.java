package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a location group: a client MAC address (name) with its port connections, location
 * values, location result, token and IP addresses.
 * The portConnectionsV2, addresses and records lists are created on first add and are null before
 * that. portConnections and locationValues are kept as given. Unlike most classes here, it does not
 * extend BaseMessage.
 */
public final class LocationEntry 
	{
	private String name;
	private List portConnections;
	private ErrorInfo error;
	private List portConnectionsV2;
	private ShortValueElement detail;
	private List locationValues;
	private List addresses;
	private List records;
	
	public final List getLocationValues()
		{
		return locationValues;
		}
	
	public final void setLocationValues(List locationValues)
		{
		this.locationValues= locationValues;
		}
	
	public final ErrorInfo getError()
		{
		return error;
		}
	
	public final void setPortConnections(List portConnections)
		{
		this.portConnections = portConnections;
		}
	
	public final ShortValueElement getDetail()
		{
		return detail;
		}
	
	public final void setDetail(ShortValueElement detail)
		{
		this.detail = detail;
		}
	
	public final String getName()
		{
		return name;
		}
	
	public final void setName(String name)
		{
		this.name = name;
		}
	
	/**
	 * @return the portConnections
	 */
	public final List getPortConnections()
		{
		return portConnections;
		}
	
	/**
	 * @param error the error to set
	 */
	
	public final void setError(ErrorInfo error)
		{
		this.error = error;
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
	 * @return the addresses
	 */
	public final List getAddresses()
		{
		return addresses;
		}

	/**
	 * @param address the address to add
	 */
	public final void addAddress(Ipv4Address address)
		{
		if(this.addresses == null) this.addresses = new ArrayList();
		addresses.add(address);
		}
	
	public final List getRecords()
		{
		return records;
		}
	
	public final void addRecord(Ipv6Address record)
		{
		if(this.records == null) this.records = new ArrayList();
		records.add(record);
		}
	}
