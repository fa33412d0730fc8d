package app.protocol.messages;

import app.log.model.Ipv6Address;
import app.log.model.LocationRequest;
import app.log.model.ChokepointOptions;
import app.log.model.ElementCodecFactory;
import app.log.model.Ipv4Address;
import app.log.model.Chokepoint;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.LocationSettings;
import app.log.model.MacAddress;
import app.log.model.RssiMeasurements;
import app.log.model.TransmitPower;
import app.log.model.CategoryScope;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Request with at most one of each element plus any number of IPv4 and IPv6 addresses.
 */
public final class LocationRequestMessage extends Message
{
	/**
	 * Filled by the static initializer before any instance exists, and shared by all instances.
	 */
	private static Set allowedTypes = new HashSet();

	protected LocationRequestMessage(ElementCodecFactory mapperFactory)
	{
		super(MessageType.LOCATION_REQUEST, allowedTypes, mapperFactory);
	}

	@Override
	protected final app.log.model.Message createContext()
	{
		LocationRequest request = new LocationRequest();
		// Single-valued fields are overwritten, so for a repeated element the last one wins.
		// Addresses accumulate in arrival order, and element order does not matter otherwise.
		for(ElementCodec mapper : elementMappers)
		{
			switch(mapper.getElementType())
			{
				case MAC_ADDRESS:
					MacAddress mac = (MacAddress)mapper.unmarshal();
					request.setName(mac.getAddress());
					break;
				case DEVICE_CATEGORY:
					CategoryScope category = (CategoryScope)mapper.unmarshal();
					request.setOwner(category);
					break;
				case LOCATION_DESCRIPTOR:
					LocationSettings location = (LocationSettings)mapper.unmarshal();
					request.setLocation(location);
					break;
				// Both measurement types fill the same field, so which one arrived is lost;
				// encodeElements always writes it through RssiElement.
				case PKT_RSSI_MEASUREMENTS:
				case AP_RSSI_MEASUREMENTS:
					RssiMeasurements measurements = (RssiMeasurements)mapper.unmarshal();
					request.setMetadata(measurements);
					break;
				// Both power types share one field and are always written back through
				// TransmitPowerElement.
				case PKT_RSSI_TX_POWER:
				case TRANSMIT_POWER:
					TransmitPower power = (TransmitPower)mapper.unmarshal();
					request.setSchedule(power);
					break;
				case CHOKEPOINT:
					Chokepoint chokepoint = (Chokepoint)mapper.unmarshal();
					request.setExtra(chokepoint);
					break;
				case PORT_CONNECTION:
					PortConnection connection = (PortConnection)mapper.unmarshal();
					request.setStatus(connection);
					break;
				case PORT_CONNECTION_V2:
					PortConnectionV2 connectionV2 = (PortConnectionV2)mapper.unmarshal();
					request.setPolicy(connectionV2);
					break;
				case CHOKEPOINT_OPTIONS:
					ChokepointOptions options = (ChokepointOptions)mapper.unmarshal();
					request.setSummary(options);
					break;
				case CCX_TOKEN:
					ShortValueElement token = (ShortValueElement)mapper.unmarshal();
					request.setDetail(token);
					break;
				case IP_V4_ADDRESS:
					Ipv4Address ipv4 = (Ipv4Address)mapper.unmarshal();
					request.addAddress(ipv4);
					break;
				case IP_V6_ADDRESS:
					Ipv6Address ipv6 = (Ipv6Address)mapper.unmarshal();
					request.addRecord(ipv6);
					break;
				// Other element types are ignored.
				default:
					break;
			}
		}

		return request;
	}

	@Override
	protected final int encodeElements(app.log.model.Message body)
	{
		LocationRequest request = (LocationRequest)body;
		// Null fields and empty address lists produce no element. The result is the sum of the
		// measured lengths of the queued mappers, which are queued in a fixed order.
		int curLen = 0;
		if(request.getName() != null)
		{
			MacAddressElement name = new MacAddressElement();
			MacAddress address = new MacAddress(request.getName());
			curLen += name.marshal(address);
			addElementMapper(name);
		}
		if(request.getOwner() != null)
		{
			DeviceCategoryElement owner = new DeviceCategoryElement();
			curLen += owner.marshal(request.getOwner());
			addElementMapper(owner);
		}
		if(request.getLocation() != null)
		{
			LocationDescriptorElement loc = new LocationDescriptorElement();
			curLen += loc.marshal(request.getLocation());
			addElementMapper(loc);
		}
		if(request.getMetadata() != null)
		{
			RssiElement meta = new RssiElement();
			curLen += meta.marshal(request.getMetadata());
			addElementMapper(meta);
		}
		if(request.getSchedule() != null)
		{
			TransmitPowerElement sched = new TransmitPowerElement();
			curLen += sched.marshal(request.getSchedule());
			addElementMapper(sched);
		}
		if(request.getExtra() != null)
		{
			ChokepointElement choke = new ChokepointElement();
			curLen += choke.marshal(request.getExtra());
			addElementMapper(choke);
		}
		if(request.getStatus() != null)
		{
			PortConnectionElement port = new PortConnectionElement();
			curLen += port.marshal(request.getStatus());
			addElementMapper(port);
		}
		if(request.getPolicy() != null)
		{
			PortConnectionV2Element v2status = new PortConnectionV2Element();
			curLen += v2status.marshal(request.getPolicy());
			addElementMapper(v2status);
		}
		if(request.getSummary() != null)
		{
			ChokepointOptionsElement options = new ChokepointOptionsElement();
			curLen += options.marshal(request.getSummary());
			addElementMapper(options);
		}
		if(request.getDetail() != null)
		{
			TokenElement token = new TokenElement();
			curLen += token.marshal(request.getDetail());
			addElementMapper(token);
		}
		// Each address becomes its own element, in list order.
		List addresses = request.getAddresses();
		if(addresses != null && !addresses.isEmpty())
		{
			for(Ipv4Address v4a : (List<Ipv4Address>)addresses)
			{
				IpV4AddressElement v4 = new IpV4AddressElement();
				curLen += v4.marshal(v4a);
				addElementMapper(v4);
			}
		}
		List records = request.getRecords();
		if(records != null && !records.isEmpty())
		{
			for(Ipv6Address v6x : (List<Ipv6Address>)records)
			{
				IpV6AddressElement v6 = new IpV6AddressElement();
				curLen += v6.marshal(v6x);
				addElementMapper(v6);
			}
		}
		return curLen;
	}

	static
	{
		allowedTypes.add(ElementType.MAC_ADDRESS);
		allowedTypes.add(ElementType.DEVICE_CATEGORY);
		allowedTypes.add(ElementType.LOCATION_DESCRIPTOR);
		allowedTypes.add(ElementType.AP_RSSI_MEASUREMENTS);
		allowedTypes.add(ElementType.TRANSMIT_POWER);
		allowedTypes.add(ElementType.CHOKEPOINT);
		allowedTypes.add(ElementType.PORT_CONNECTION);
		allowedTypes.add(ElementType.CHOKEPOINT_OPTIONS);
		allowedTypes.add(ElementType.CCX_TOKEN);
		allowedTypes.add(ElementType.PORT_CONNECTION_V2);
		allowedTypes.add(ElementType.IP_V4_ADDRESS);
		allowedTypes.add(ElementType.IP_V6_ADDRESS);
		allowedTypes.add(ElementType.PKT_RSSI_TX_POWER);
		allowedTypes.add(ElementType.PKT_RSSI_MEASUREMENTS);
	}
}
