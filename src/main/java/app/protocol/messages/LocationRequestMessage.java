/*
 * Turns the elements of a location request into one flat LocationRequest, and turns one back into
 * elements. createContext visits each element once and stores it in the matching field.
 * encodeElements emits one element per non-null field and one per IPv4 or IPv6 address, adding up
 * the lengths that marshal returns. There is no nesting to rebuild, so each element is handled on
 * its own.
 */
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

public final class LocationRequestMessage extends Message
{
	/**
	 * Filled by the static block at the end of the class before any instance exists, and handed to
	 * the base class by the constructor.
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
		// Fields set through a setter keep the last element of their type, so a repeated MAC
		// address or category replaces the earlier one; only IP addresses accumulate, in arrival
		// order.
		for(ElementCodec mapper : elementMappers)
		{
			switch(mapper.getElementType())
			{
				case MAC_ADDRESS:
					MacAddress mac = (MacAddress)mapper.unmarshal();
					request.setMacAddress(mac.getAddress());
					break;
				case DEVICE_CATEGORY:
					CategoryScope category = (CategoryScope)mapper.unmarshal();
					request.setCategory(category);
					break;
				case LOCATION_DESCRIPTOR:
					LocationSettings location = (LocationSettings)mapper.unmarshal();
					request.setLocationDescriptor(location);
					break;
				// Both RSSI element types decode into the same RssiMeasurements field, so if both
				// arrive the later one is kept.
				case PKT_RSSI_MEASUREMENTS:
				case AP_RSSI_MEASUREMENTS:
					RssiMeasurements measurements = (RssiMeasurements)mapper.unmarshal();
					request.setRssiMeasurements(measurements);
					break;
				// Likewise both transmit power types share one field, with the later one kept.
				case PKT_RSSI_TX_POWER:
				case TRANSMIT_POWER:
					TransmitPower power = (TransmitPower)mapper.unmarshal();
					request.setTransmitPower(power);
					break;
				case CHOKEPOINT:
					Chokepoint chokepoint = (Chokepoint)mapper.unmarshal();
					request.setChokepoint(chokepoint);
					break;
				case PORT_CONNECTION:
					PortConnection connection = (PortConnection)mapper.unmarshal();
					request.setPortConnection(connection);
					break;
				case PORT_CONNECTION_V2:
					PortConnectionV2 connectionV2 = (PortConnectionV2)mapper.unmarshal();
					request.setPortConnectionV2(connectionV2);
					break;
				case CHOKEPOINT_OPTIONS:
					ChokepointOptions options = (ChokepointOptions)mapper.unmarshal();
					request.setChokepointOptions(options);
					break;
				case CCX_TOKEN:
					ShortValueElement token = (ShortValueElement)mapper.unmarshal();
					request.setToken(token);
					break;
				case IP_V4_ADDRESS:
					Ipv4Address ipv4 = (Ipv4Address)mapper.unmarshal();
					request.addIpv4Address(ipv4);
					break;
				case IP_V6_ADDRESS:
					Ipv6Address ipv6 = (Ipv6Address)mapper.unmarshal();
					request.addIpv6Address(ipv6);
					break;
				// Element types without a case contribute nothing to the request.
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
		int curLen = 0;
		// Each optional field is written only when set, in this fixed order; an unset field writes
		// nothing and adds nothing to curLen.
		if(request.getMacAddress() != null)
		{
			MacAddressElement name = new MacAddressElement();
			MacAddress address = new MacAddress(request.getMacAddress());
			curLen += name.marshal(address);
			addElementMapper(name);
		}
		if(request.getCategory() != null)
		{
			DeviceCategoryElement owner = new DeviceCategoryElement();
			curLen += owner.marshal(request.getCategory());
			addElementMapper(owner);
		}
		if(request.getLocationDescriptor() != null)
		{
			LocationDescriptorElement loc = new LocationDescriptorElement();
			curLen += loc.marshal(request.getLocationDescriptor());
			addElementMapper(loc);
		}
		if(request.getRssiMeasurements() != null)
		{
			// The measurements are written through a single RssiElement, whichever of the two RSSI
			// element types they came from on decode.
			RssiElement meta = new RssiElement();
			curLen += meta.marshal(request.getRssiMeasurements());
			addElementMapper(meta);
		}
		if(request.getTransmitPower() != null)
		{
			// Transmit power is likewise written through TransmitPowerElement alone, whichever of
			// its two types it was decoded from.
			TransmitPowerElement sched = new TransmitPowerElement();
			curLen += sched.marshal(request.getTransmitPower());
			addElementMapper(sched);
		}
		if(request.getChokepoint() != null)
		{
			ChokepointElement choke = new ChokepointElement();
			curLen += choke.marshal(request.getChokepoint());
			addElementMapper(choke);
		}
		if(request.getPortConnection() != null)
		{
			PortConnectionElement port = new PortConnectionElement();
			curLen += port.marshal(request.getPortConnection());
			addElementMapper(port);
		}
		if(request.getPortConnectionV2() != null)
		{
			PortConnectionV2Element v2status = new PortConnectionV2Element();
			curLen += v2status.marshal(request.getPortConnectionV2());
			addElementMapper(v2status);
		}
		if(request.getChokepointOptions() != null)
		{
			ChokepointOptionsElement options = new ChokepointOptionsElement();
			curLen += options.marshal(request.getChokepointOptions());
			addElementMapper(options);
		}
		if(request.getToken() != null)
		{
			TokenElement token = new TokenElement();
			curLen += token.marshal(request.getToken());
			addElementMapper(token);
		}
		// Each address gets its own element; a null or empty list writes none.
		List addresses = request.getIpv4Addresses();
		if(addresses != null && !addresses.isEmpty())
		{
			for(Ipv4Address v4a : (List<Ipv4Address>)addresses)
			{
				IpV4AddressElement v4 = new IpV4AddressElement();
				curLen += v4.marshal(v4a);
				addElementMapper(v4);
			}
		}
		List records = request.getIpv6Addresses();
		if(records != null && !records.isEmpty())
		{
			for(Ipv6Address v6x : (List<Ipv6Address>)records)
			{
				IpV6AddressElement v6 = new IpV6AddressElement();
				curLen += v6.marshal(v6x);
				addElementMapper(v6);
			}
		}
		// The returned total covers exactly the elements added above, since each marshal result is
		// added as its element is created.
		return curLen;
	}

	/**
	 * Both RSSI measurement types and both transmit power types are allowed, matching the paired
	 * cases in createContext.
	 */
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
