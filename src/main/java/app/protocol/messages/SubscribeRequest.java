/*
 * Converts a subscribe request between a SubscribeRequestBody and up to six optional element
 * codecs: MAC address, device category, location descriptor, update options, CCX token and port
 * connection. createContext matches every decoded codec by type and copies its value into the
 * body, so the incoming order does not matter. encodeElements adds a codec for each non-null field
 * in a fixed order and returns the summed marshalled byte counts. The static element type set
 * lists the same six types and is passed to the base Message constructor.
 */
package app.protocol.messages;

import app.log.model.SubscribeRequestBody;
import app.log.model.UpdateOptions;
import app.log.model.ElementCodecFactory;
import app.log.model.PortConnection;
import app.log.model.LocationSettings;
import app.log.model.MacAddress;
import app.log.model.CategoryScope;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/*
 * Subscribe Request
 */
public final class SubscribeRequest
extends Message {

	/**
	 * Raw static set filled once in the block below; every instance passes this same set to the
	 * base constructor.
	 */
	final static private Set elementTypes = new HashSet();
	
	
	
	static {
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.DEVICE_CATEGORY);
        elementTypes.add(ElementType.LOCATION_DESCRIPTOR);
        elementTypes.add(ElementType.UPDATE_OPTIONS);
        elementTypes.add(ElementType.CCX_TOKEN);
        elementTypes.add(ElementType.PORT_CONNECTION);
    }
	
	protected SubscribeRequest(ElementCodecFactory mapperFactory) {
		super(MessageType.SUBSCRIBE_REQUEST,elementTypes,mapperFactory);
	}

	@Override
	protected final app.log.model.Message createContext() { // unmarshal
		SubscribeRequestBody context = new SubscribeRequestBody();
    	// Each case overwrites the matching body field, so if two elements of one type arrive, the
    	// later one wins. Types outside the six cases are skipped.
    	for (ElementCodec mapper : elementMappers) {
    		switch (mapper.getElementType()) {
    		case MAC_ADDRESS: {
   				// The body stores the unwrapped address, which encodeElements wraps again in a new
   				// MacAddress.
   				MacAddress addr = (MacAddress) mapper.unmarshal();
   				context.setMacAddress(addr.getAddress());
    			break;
    		}
    		case DEVICE_CATEGORY: {
   				context.setCategory((CategoryScope)mapper.unmarshal());
   				break;
    		}
    		case LOCATION_DESCRIPTOR:
    			context.setLocationDescriptor((LocationSettings) mapper.unmarshal());
    			break;    			    			
    		case UPDATE_OPTIONS:
    			context.setUpdateOptions((UpdateOptions) mapper.unmarshal());
    			break;        		
    		case PORT_CONNECTION:
    			context.setPortConnection((PortConnection) mapper.unmarshal());
    			break;
    		// The CCX token decodes to a ShortValueElement, the same type encodeElements passes to
    		// TokenElement.
    		case CCX_TOKEN:
    			context.setCcxToken((ShortValueElement) mapper.unmarshal());
    			break;
    		default:
    			// ignore
    		}
    	}
    	return context;
	}
	
	@Override
	protected final int encodeElements(app.log.model.Message message) { // marshal
    	int bytes = 0;
		SubscribeRequestBody context = (SubscribeRequestBody) message;
		// Elements are registered in the order MAC address, category, location descriptor, update
		// options, CCX token, port connection. A body with no fields set yields no elements and 0
		// bytes.
		if (context.getMacAddress()!=null) {
			MacAddressElement macElmt = new MacAddressElement();
			bytes += macElmt.marshal(new MacAddress(context.getMacAddress()));
			addElementMapper(macElmt);
		}
		if (context.getCategory()!=null) {
			DeviceCategoryElement catElmt = new DeviceCategoryElement();
			bytes += catElmt.marshal(context.getCategory());
			addElementMapper(catElmt);
		}
		if (context.getLocationDescriptor()!=null) {
			LocationDescriptorElement descE = new LocationDescriptorElement();
			bytes += descE.marshal(context.getLocationDescriptor());
			addElementMapper(descE);
		}
		if (context.getUpdateOptions()!=null) {
			UpdateOptionsElement chanE = new UpdateOptionsElement();
			bytes += chanE.marshal(context.getUpdateOptions());
			addElementMapper(chanE);
		}
		if (context.getCcxToken()!=null) {
			TokenElement powerE = new TokenElement();
			bytes += powerE.marshal(context.getCcxToken());
			addElementMapper(powerE);
		}
		if (context.getPortConnection()!=null) {
			PortConnectionElement rateE = new PortConnectionElement();
			bytes += rateE.marshal(context.getPortConnection());
			addElementMapper(rateE);
		}
		// The total adds only the counts from fields that were set. For example, a body with just
		// a MAC address and a token returns the MAC element's count plus the token element's
		// count.
		return bytes;
	}
}
