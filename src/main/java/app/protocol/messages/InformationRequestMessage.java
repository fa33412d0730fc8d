package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.ScopeSetting;
import app.log.model.SessionRecord;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * Information Request: MAC address and device category.
 */
public final class InformationRequestMessage extends app.message.Message {
	private static Set<ElementType>	elementTypes	= new HashSet<ElementType>();

	static {
		// The MAC address and device category are the only element types accepted.
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.DEVICE_CATEGORY);
	}

	InformationRequestMessage(ElementCodecFactory context) {
		super(MessageType.INFORMATION_REQUEST, elementTypes, context);
	}

	@Override
	protected final Message createContext() {
		SessionRecord r = new SessionRecord();
		// Elements are read in any order. Other types fall to the default case and are ignored,
		// and a repeated type overwrites the earlier value.
		for (ElementCodec e : (Queue<ElementCodec>) elementMappers) {
			switch (e.getElementType()) {
			case MAC_ADDRESS:
				r.setName(((MacAddress) ((MacAddressElement) e).unmarshal()).getAddress());
				break;
			case DEVICE_CATEGORY:
				r.setNode((ScopeSetting) ((DeviceCategoryElement) e).unmarshal());
				break;
			default:
				break;
			}
		}
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		SessionRecord m = (SessionRecord) context;
		int size = 0;
		if (m.getName() != null) {
			MacAddressElement e = new MacAddressElement();
			size += e.marshal(new MacAddress(m.getName()));
			addElementMapper(e);
		}
		if (m.getNode() != null) {
			DeviceCategoryElement e = new DeviceCategoryElement();
			size += e.marshal(m.getNode());
			addElementMapper(e);
		}
		return size;
	}

}
