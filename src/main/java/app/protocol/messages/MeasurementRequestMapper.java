package app.protocol.messages;

import app.log.model.MeasurementOptions;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.CategoryScope;
import app.log.model.MeasurementRequestBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps MEASUREMENT_REQUEST to a MeasurementRequestBody. All three elements are optional.
 */
public final class MeasurementRequestMapper extends Message {

	// Class data
	private static Set requestTypes = new HashSet();
	static {
		// The element types given to the base Message for this message. The set is static and
		// shared by every instance.
		requestTypes.add(ElementType.MEASUREMENT_OPTIONS);
		requestTypes.add(ElementType.MAC_ADDRESS);
		requestTypes.add(ElementType.DEVICE_CATEGORY);
	}
	
	// CTOR
	protected MeasurementRequestMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.MEASUREMENT_REQUEST, requestTypes, mapperFactory);
	}
	
	@Override
	protected final app.log.model.Message createContext() {
		MeasurementRequestBody request = new MeasurementRequestBody();
		
		// iterator over elements
		for (ElementCodec it: elementMappers) {
			// Elements may come in any order. If a type repeats, its setter runs again, so the
			// last one wins.
			switch (it.getElementType()) {
    		// set MeasurementRequestBody.capabilities
			case MEASUREMENT_OPTIONS: {
				MeasurementOptions value = (MeasurementOptions)it.unmarshal();
				request.setCapabilities(value);
				break;
			}
    		// set MeasurementRequestBody.name 
        	case MAC_ADDRESS: {
				// The MAC address string is stored in the request's name.
				MacAddress value = (MacAddress)it.unmarshal();
        		request.setMacAddress(value.getAddress());
        		break;
        	}
        	// set MeasurementRequestBody.source
			case DEVICE_CATEGORY: {
				CategoryScope value = (CategoryScope)it.unmarshal();
				request.setCategory(value);
				break;
			}
			// Any other element type is ignored.
			default:
			}
		}
		
		return request;
	}
	
	@Override
	protected final int encodeElements(app.log.model.Message context) {
		MeasurementRequestBody request = (MeasurementRequestBody)context;
		int length = 0;
		
		// Optional element: MeasurementOptions
		if (request.getCapabilities() != null) {
			// Encoding order is options, MAC address, category. Null fields are skipped, so an
			// empty request encodes no elements and length stays 0.
			MeasurementOptionsElement optionsCodec = new MeasurementOptionsElement();
			length += optionsCodec.marshal(request.getCapabilities());
			addElementMapper(optionsCodec);
		}
		
		// Optional element: MAC Address
		if (request.getMacAddress() != null) {
			MacAddressElement macaddrCodec = new MacAddressElement();
			// The name string is wrapped as a MacAddress before marshalling.
			length += macaddrCodec.marshal(new MacAddress(request.getMacAddress()));
			addElementMapper(macaddrCodec);
		}
		
		// Optional element: DeviceCategory
		if (request.getCategory() != null) {
			DeviceCategoryElement categoryCodec = new DeviceCategoryElement();
			length += categoryCodec.marshal(request.getCategory());
			addElementMapper(categoryCodec);
		}
		
		return length;
	}

}
