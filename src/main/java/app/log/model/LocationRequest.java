package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses and records lists only grow. Each is created on its first add, and there is no
 * setter or remover for either.
 */
public final class LocationRequest extends RequestMessage
	{
	private CategoryScope owner;
	private Chokepoint extra;
	private RssiMeasurements metadata;
	private String name;
	private PortConnection status;
	private TransmitPower schedule;
	private ShortValueElement detail;
	private ChokepointOptions summary;
	private PortConnectionV2 policy;
	private LocationSettings location;
	private List addresses;
	private List records;
	
	public final RssiMeasurements getMetadata()
		{
		return metadata;
		}
	
	public final void setMetadata(RssiMeasurements metadata)
		{
		this.metadata = metadata;
		}
	
	public final Chokepoint getExtra()
		{
		return extra;
		}
	
	public final void setExtra(Chokepoint extra)
		{
		this.extra = extra;
		}
	
	/**
	 * @return the owner
	 */
	public final CategoryScope getOwner()
		{
		return owner;
		}
	
	/**
	 * @param owner the owner to set
	 */

	public final void setOwner(CategoryScope owner)
		{
		this.owner = owner;
		}
	
	/**
	 * @return the location
	 */
	public final LocationSettings getLocation()
		{
		return location;
		}
	
	/**
	 * @param location the location to set
	 */

	public final void setLocation(LocationSettings location)
		{
		this.location = location;
		}
	
	/**
	 * @return the name
	 */
	public final String getName()
		{
		return name;
		}

	
	/**
	 * @param name the name to set
	 */
	
	public final void setName(String name)
		{
		this.name= name;
		}
	
	/**
	 * @return the status
	 */
	public final PortConnection getStatus()
		{
		return status;
		}
	/**
	 * @param status the status to set
	 */
	public final void setStatus(PortConnection status)
		{
		this.status = status;
		}

	/**
	 * @return the schedule
	 */
	public final TransmitPower getSchedule()
		{
		return schedule;
		}

	/**
	 * @param schedule the schedule to set
	 */

	public final void setSchedule(TransmitPower schedule)
		{
		this.schedule = schedule;
		}

	/**
	 * @return the detail
	 */
	public final ShortValueElement getDetail()
		{
		return detail;
		}

	/**
	 * @param detail the detail to set
	 */

	public final void setDetail(ShortValueElement detail)
		{
		this.detail = detail;
		}

	/**
	 * @return the summary
	 */
	public final ChokepointOptions getSummary()
		{
		return summary;
		}

	/**
	 * @param summary the summary to set
	 */

	public final void setSummary(ChokepointOptions summary)
		{
		this.summary = summary;
		}

	/**
	 * @return the policy
	 */
	public final PortConnectionV2 getPolicy()
		{
		return policy;
		}

	/**
	 * @param policy the policy to set
	 */

	public final void setPolicy(PortConnectionV2 policy)
		{
		this.policy = policy;
		}

	/**
	 * @return the addresses
	 */
	public final List getAddresses()
		{
		// Null until addAddress is first called. After that it returns the live list, so changes
		// made through it affect this bundle.
		return addresses;
		}

	/**
	 * @param address the address to add
	 */
	public final void addAddress(Ipv4Address address)
		{
		// Because the list is created lazily, a bundle with no addresses reports null rather than
		// an empty list.
		if(this.addresses == null) this.addresses = new ArrayList();
		addresses.add(address);
		}
	
	public final List getRecords()
		{
		// Null until addRecord is first called.
		return records;
		}
	
	public final void addRecord(Ipv6Address record)
		{
		if(this.records == null) this.records = new ArrayList();
		records.add(record);
		}
	}
