package app.protocol.messages;

import app.log.model.ColonHexId;
import app.log.model.ConfigurationBundle;
import app.log.model.ControlElement;
import app.log.model.ElementCodecFactory;
import app.log.model.Ipv4Address;
import app.log.model.Chokepoint;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.LocationSettings;
import app.log.model.MacAddress;
import app.log.model.RssiMeasurements;
import app.log.model.Schedule;
import app.log.model.ScopeSetting;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.List;
import java.util.Queue;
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

	protected LocationRequestMessage(ElementCodecFactory context)
	{
		super(MessageType.LOCATION_REQUEST, allowedTypes, context);
	}

	@Override
	protected final app.log.model.Message createContext()
	{
		ConfigurationBundle request = new ConfigurationBundle();
		// Single-valued fields are overwritten, so for a repeated element the last one wins.
		// Addresses accumulate in arrival order, and element order does not matter otherwise.
		for(ElementCodec mapper : (Queue<ElementCodec>)elementMappers)
		{
			switch(mapper.getElementType())
			{
				case MAC_ADDRESS:
					MacAddress value = (MacAddress)((MacAddressElement)mapper).unmarshal();
					request.setName(value.getAddress());
					break;
				case DEVICE_CATEGORY:
					ScopeSetting value1 = (ScopeSetting)((DeviceCategoryElement)mapper).unmarshal();
					request.setOwner(value1);
					break;
				case LOCATION_DESCRIPTOR:
					LocationSettings value2 = (LocationSettings)mapper.unmarshal();
					request.setLocation(value2);
					break;
				// Both measurement types fill the same field, so which one arrived is lost;
				// encodeElements always writes it through RssiElement.
				case PKT_RSSI_MEASUREMENTS:
				case AP_RSSI_MEASUREMENTS:
					RssiMeasurements value3 = (RssiMeasurements)mapper.unmarshal();
					request.setMetadata(value3);
					request.getMetadata().getMeasurements().size();
					break;
				// Both power types share one field and are always written back through
				// TransmitPowerElement.
				case PKT_RSSI_TX_POWER:
				case TRANSMIT_POWER:
					Schedule value4 = (Schedule)mapper.unmarshal();
					request.setSchedule(value4);
					break;
				case CHOKEPOINT:
					Chokepoint value5 = (Chokepoint)mapper.unmarshal();
					request.setExtra(value5);
					break;
				case PORT_CONNECTION:
					PortConnection value6 = (PortConnection)mapper.unmarshal();
					request.setStatus(value6);
					break;
				case PORT_CONNECTION_V2:
					PortConnectionV2 value7 = (PortConnectionV2)mapper.unmarshal();
					request.setPolicy(value7);
					break;
				case CHOKEPOINT_OPTIONS:
					ControlElement value8 = (ControlElement)mapper.unmarshal();
					request.setSummary(value8);
					break;
				case CCX_TOKEN:
					ShortValueElement value9 = (ShortValueElement)mapper.unmarshal();
					request.setDetail(value9);
					break;
				case IP_V4_ADDRESS:
					Ipv4Address value10 = (Ipv4Address)mapper.unmarshal();
					request.addAddress(value10);
					break;
				case IP_V6_ADDRESS:
					ColonHexId value11 = (ColonHexId)mapper.unmarshal();
					request.addRecord(value11);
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
		ConfigurationBundle request = (ConfigurationBundle)body;
		// Null fields and empty address lists produce no element. The result is the sum of the
		// measured lengths of the queued mappers, which are queued in a fixed order.
		int curLen = 0;
		if(request.getName3() != null)
		{
			MacAddressElement name = new MacAddressElement();
			MacAddress value1 = new MacAddress(request.getName3());
			curLen += name.marshal(value1);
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
			for(ColonHexId v6x : (List<ColonHexId>)records)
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
