/*
 * Converts an information request between its body and its element codecs, a MAC address plus a
 * device category. Decoding visits every queued codec, and the default branch passes over other
 * types. Encoding writes only the fields that are not null, MAC first, summing the marshalled
 * sizes.
 */
package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.CategoryScope;
import app.log.model.InformationRequestBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Information Request: MAC address and device category.
 */
public final class InformationRequestMessage extends app.message.Message {
	private static Set<ElementType>	elementTypes	= new HashSet<ElementType>();

	static {
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.DEVICE_CATEGORY);
	}

	/**
	 * Package-private, so only code in app.protocol.messages can construct it directly.
	 */
	InformationRequestMessage(ElementCodecFactory mapperFactory) {
		super(MessageType.INFORMATION_REQUEST, elementTypes, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		InformationRequestBody r = new InformationRequestBody();
		for (ElementCodec e : elementMappers) {
			switch (e.getElementType()) {
			case MAC_ADDRESS:
				r.setMacAddress(((MacAddress) e.unmarshal()).getAddress());
				break;
			case DEVICE_CATEGORY:
				r.setCategory((CategoryScope) e.unmarshal());
				break;
			default:
				break;
			}
		}
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		InformationRequestBody m = (InformationRequestBody) context;
		int size = 0;
		if (m.getMacAddress() != null) {
			MacAddressElement e = new MacAddressElement();
			// The stored address string is wrapped back into a MacAddress, reversing the
			// getAddress unwrap in createContext.
			size += e.marshal(new MacAddress(m.getMacAddress()));
			addElementMapper(e);
		}
		if (m.getCategory() != null) {
			DeviceCategoryElement e = new DeviceCategoryElement();
			size += e.marshal(m.getCategory());
			addElementMapper(e);
		}
		return size;
	}

}
