package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The policies, addresses and records lists are created on their first add and are null before
 * that. sessions and tags are stored as passed in. Unlike most classes here, this one does not
 * extend BaseMessage.
 */
public final class ServiceSession 
	{
	private String name;
	private List sessions;
	private ErrorInfo error;
	private List policies;
	private ShortValueElement detail;
	private List tags;
	private List addresses;
	private List records;
	
	public final List getTags()
		{
		return tags;
		}
	
	public final void setTags(List tags)
		{
		this.tags= tags;
		}
	
	public final ErrorInfo getError()
		{
		return error;
		}
	
	public final void setSessions(List sessions)
		{
		this.sessions = sessions;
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
	 * @return the sessions
	 */
	public final List getSessions()
		{
		return sessions;
		}
	
	/**
	 * @param error the error to set
	 */
	
	public final void setError(ErrorInfo error)
		{
		this.error = error;
		}
	
	/**
	 * @return the policies
	 */
	public final List getPolicies()
		{
		return policies;
		}

	/**
	 * @param policy the policy to add
	 */
	public final void addPolicy(PortConnectionV2 policy)
		{
		// The first add makes a one-element list, and getPolicies returns this same list.
		if(this.policies == null) this.policies = new ArrayList();
		policies.add(policy);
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
	
	public final void addRecord(ColonHexId record)
		{
		if(this.records == null) this.records = new ArrayList();
		records.add(record);
		}
	}
