/*
 * Builds a location notification from a flat sequence of decoded elements, and flattens one back
 * into elements. createContext walks the elements in order, opening a group at each device
 * category (or at the first element if no category comes first) and an entry at each MAC address.
 * Other per-entry elements attach to the entry currently open. encodeElements writes the header,
 * then per group the category and count, then per entry the MAC address first and the entry's
 * other elements after it, since element order is all that marks where groups and entries begin.
 */
package app.protocol.messages;

import app.log.model.Ipv6Address;
import app.log.model.ErrorInfo;
import app.log.model.ElementCodecFactory;
import app.log.model.LocationNotification;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.log.model.LocationNotificationGroup;
import app.log.model.CategoryScope;
import app.log.model.LocationValue;
import app.log.model.LocationEntry;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification with an optional header and a list of location groups holding location entries. The
 * element order on the wire defines this nesting.
 */
public class LocationNotificationMessage extends Message
{
	/**
	 * Filled once by the static block at the end of the class, which runs when the class
	 * initializes and so before any constructor passes the set to the base class.
	 */
	private static Set allowedTypes = new HashSet();

	LocationNotificationMessage(ElementCodecFactory mapperFactory)
	{
		super(MessageType.LOCATION_NOTIFICATION, allowedTypes, mapperFactory);
	}

	@Override
	protected final app.log.model.Message createContext()
	{
		LocationNotification result = new LocationNotification();
		// With no elements the result is an empty notification whose items stay unset.
		if(!elementMappers.isEmpty())
		{
			// an optional service descriptor precedes the groups
			if(elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR)
			{
				// poll takes the descriptor off the front, so the loop below never sees it; a
				// service descriptor anywhere else falls to the default case and is dropped.
				ServiceDescriptorBody value = (ServiceDescriptorBody)elementMappers.poll().unmarshal();
				result.setHeader(value);
			}
			List groups = new ArrayList();
			LocationNotificationGroup current = null;
			List entries = null;
			LocationEntry curService = null;
			result.setItems(groups);
			for(ElementCodec mapper : elementMappers)
			{
				// A group written without a category opens at its first element, with no category.
				if(current == null && mapper.getElementType() != ElementType.DEVICE_CATEGORY)
				{
					current = new LocationNotificationGroup();
					entries = new ArrayList();
					current.setEntries(entries);
					groups.add(current);
				}
				switch(mapper.getElementType())
				{
					// Each category starts a new group, and the sessions that follow go into its
					// entry list; no session of the previous group stays open.
					case DEVICE_CATEGORY:
					{
						CategoryScope scope = (CategoryScope)mapper.unmarshal();
						current = new LocationNotificationGroup();
						current.setCategory(scope);
						entries = new ArrayList();
						current.setEntries(entries);
						groups.add(current);
						curService = null;
						break;
					}

					case ENTRY_COUNT:
						// A count that comes before any category goes to the group opened for it.
						if(current != null)
						{
							current.setEntryCount((IntValueElement)mapper.unmarshal());
						}
						break;

					// Each MAC address opens a new entry, which then receives the port
					// connections, values, result, token and addresses that follow, until the next
					// MAC address or category. For example, MAC A, port, MAC B, value yields two
					// entries: A with the port and B with the value.
					case MAC_ADDRESS:
					{
						curService = new LocationEntry();
						MacAddress address = (MacAddress)mapper.unmarshal();
						curService.setMacAddress(address.getAddress());
						entries.add(curService);
						break;
					}

					case PORT_CONNECTION:
					{
						PortConnection dc = (PortConnection)mapper.unmarshal();
						// A port connection with no open entry starts a nameless one, which later
						// elements of that entry join.
						if(curService == null)
						{
							curService = new LocationEntry();
							entries.add(curService);
						}
						List services = curService.getPortConnections();
						if(services == null)
						{
							services = new ArrayList();
							curService.setPortConnections(services);
						}
						services.add(dc);
						break;
					}

					case PORT_CONNECTION_V2:
						if(curService == null)
						{
							curService = new LocationEntry();
							entries.add(curService);
						}
						curService.addPortConnectionV2((PortConnectionV2)mapper.unmarshal());
						break;

					case LOCATION_VALUE:
					{
						LocationValue se = (LocationValue)mapper.unmarshal();
						// Values, results, tokens and IP addresses attach the same way as port
						// connections, through session, so a nameless entry can only arise at the
						// start of a group, before any MAC address.
						curService = session(curService, entries);
						List tags = curService.getLocationValues();
						if(tags == null)
						{
							tags = new ArrayList();
							curService.setLocationValues(tags);
						}
						tags.add(se);
						break;
					}

					case LOCATION_RESULT:
						curService = session(curService, entries);
						curService.setResult((ErrorInfo)mapper.unmarshal());
						break;

					case CCX_TOKEN:
						curService = session(curService, entries);
						curService.setToken((ShortValueElement)mapper.unmarshal());
						break;

					case IP_V4_ADDRESS:
					{
						Ipv4Address value = (Ipv4Address)mapper.unmarshal();
						curService = session(curService, entries);
						curService.addIpv4Address(value);
						break;
					}

					case IP_V6_ADDRESS:
					{
						Ipv6Address value = (Ipv6Address)mapper.unmarshal();
						curService = session(curService, entries);
						curService.addIpv6Address(value);
						break;
					}

					default:
						break;
				}
			}
		}
		return result;
	}

	/**
	 * The session that elements of an entry without a name attach to: the open one, or else a
	 * nameless one added to the group, as for port connections.
	 */
	private static LocationEntry session(LocationEntry open, List entries)
	{
		if(open == null)
		{
			open = new LocationEntry();
			entries.add(open);
		}
		return open;
	}

	@Override
	protected final int encodeElements(app.log.model.Message body)
	{
		LocationNotification holder = (LocationNotification)body;
		assert holder.getItems() != null : "LocationNotification.groups is null";
		int curLen = 0;
		// The header is written first, since createContext only treats a service descriptor as the
		// header when it is the first element.
		if(holder.getHeader() != null)
		{
			ServiceDescriptorElement header = new ServiceDescriptorElement();
			curLen += header.marshal(holder.getHeader());
			addElementMapper(header);
		}
		for(LocationNotificationGroup group : (List<LocationNotificationGroup>)holder.getItems())
		{
			// A group with no category writes no marker, so when decoded its elements continue
			// whichever group came before it.
			if(group.getCategory() != null)
			{
				DeviceCategoryElement cat = new DeviceCategoryElement();
				curLen += cat.marshal(group.getCategory());
				addElementMapper(cat);
			}
			if(group.getEntryCount() != null)
			{
				// The count must match the entry list exactly; for example, a count of 3 with 2
				// entries throws and stops encoding.
				if(group.getEntries().size() != group.getEntryCount().getValue())
				{
					throw new IllegalArgumentException("Invalid EntryCount element");
				}
				EntryCountElement count = new EntryCountElement();
				curLen += count.marshal(group.getEntryCount());
				addElementMapper(count);
			}
			if(group.getEntries() != null)
			{
				for(LocationEntry entry : (List<LocationEntry>)group.getEntries())
				{
					System.out.println("Mapping entry: " + entry.getMacAddress());
					// The MAC address goes before the rest of the entry because decoding starts a
					// new entry at each MAC address.
					if(entry.getMacAddress() != null)
					{
						MacAddressElement mac = new MacAddressElement();
						MacAddress ma = new MacAddress(entry.getMacAddress());
						curLen += mac.marshal(ma);
						addElementMapper(mac);
					}
					if(entry.getPortConnections() != null)
					{
						for(PortConnection connection : (List<PortConnection>)entry.getPortConnections())
						{
							PortConnectionElement port = new PortConnectionElement();
							curLen += port.marshal(connection);
							addElementMapper(port);
						}
					}
					List details = entry.getPortConnectionsV2();
					if(details != null && !details.isEmpty())
					{
						for(PortConnectionV2 v2status : (List<PortConnectionV2>)details)
						{
							PortConnectionV2Element v2 = new PortConnectionV2Element();
							curLen += v2.marshal(v2status);
							addElementMapper(v2);
						}
					}
					if(entry.getLocationValues() != null)
					{
						for(LocationValue tag : (List<LocationValue>)entry.getLocationValues())
						{
							LocationValueElement valueElement = new LocationValueElement();
							curLen += valueElement.marshal(tag);
							addElementMapper(valueElement);
						}
					}
					if(entry.getResult() != null)
					{
						LocationResultElement lr = new LocationResultElement();
						curLen += lr.marshal(entry.getResult());
						addElementMapper(lr);
					}
					if(entry.getToken() != null)
					{
						TokenElement cx = new TokenElement();
						curLen += cx.marshal(entry.getToken());
						addElementMapper(cx);
					}
					List addresses = entry.getIpv4Addresses();
					// IP addresses come last for each entry, one element per address; an empty
					// list writes nothing.
					if(addresses != null && !addresses.isEmpty())
					{
						for(Ipv4Address v4addr : (List<Ipv4Address>)addresses)
						{
							IpV4AddressElement v4 = new IpV4AddressElement();
							curLen += v4.marshal(v4addr);
							addElementMapper(v4);
						}
					}
					List ipv6Addresses = entry.getIpv6Addresses();
					if(ipv6Addresses != null && !ipv6Addresses.isEmpty())
					{
						for(Ipv6Address v6addr : (List<Ipv6Address>)ipv6Addresses)
						{
							IpV6AddressElement v6 = new IpV6AddressElement();
							curLen += v6.marshal(v6addr);
							addElementMapper(v6);
						}
					}
				}
			}
		}
		// The total is the sum of what each marshal call returned, covering every element added
		// above.
		return curLen;
	}

	/**
	 * These are the types handed to the base class as allowed for this message;
	 * LOCATION_DESCRIPTOR and the RSSI and transmit power types are not among them.
	 */
	static
	{
		allowedTypes.add(ElementType.DEVICE_CATEGORY);
		allowedTypes.add(ElementType.ENTRY_COUNT);
		allowedTypes.add(ElementType.MAC_ADDRESS);
		allowedTypes.add(ElementType.PORT_CONNECTION);
		allowedTypes.add(ElementType.LOCATION_VALUE);
		allowedTypes.add(ElementType.LOCATION_RESULT);
		allowedTypes.add(ElementType.CCX_TOKEN);
		allowedTypes.add(ElementType.SERVICE_DESCRIPTOR);
		allowedTypes.add(ElementType.PORT_CONNECTION_V2);
		allowedTypes.add(ElementType.IP_V4_ADDRESS);
		allowedTypes.add(ElementType.IP_V6_ADDRESS);
	}
}
