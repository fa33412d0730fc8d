/*
 * Converts an in-out response between its body and two element codecs. The MAC address element is
 * kept on the body as a name string, and the in/out decision is stored as decoded. Encoding writes
 * each of the two only when it is set, MAC first, and sums the marshalled sizes.
 */
package app.protocol.messages;

import app.log.model.InOutResponse;
import app.log.model.InOutDecision;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * In-Out Response: MAC address and the in/out decision.
 */
public final class InOutResponseMessage extends app.message.Message {
	private static Set<ElementType> elementTypes = new HashSet<ElementType>();
	static {
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.IN_OUT_DECISION);
	}

	protected InOutResponseMessage(ElementCodecFactory mapperFactory) {
		super(MessageType.IN_OUT_RESPONSE, elementTypes, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		InOutResponse record = new InOutResponse();
		// Each setter overwrites, so if an element type appears twice the later one in the queue
		// is kept.
		for (ElementCodec mapper : elementMappers) {
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				// The name field holds the MAC address string, and encoding wraps it back into a
				// MacAddress.
				record.setName(
						((MacAddress)mapper.unmarshal()).getAddress());
				break;
			case IN_OUT_DECISION:
				record.setDecision(
						((InOutDecision)mapper.unmarshal()));
				break;
			}
		}
		return record;
	}

	@Override
	protected final int encodeElements(Message context) {
		InOutResponse record = (InOutResponse) context;
		int size = 0;
		if (record.getName() != null) {
			MacAddressElement element = new MacAddressElement();
			size += element.marshal(new MacAddress(record.getName()));
			addElementMapper(element);
		}
		if (record.getDecision() != null) {
			InOutDecisionElement element = new InOutDecisionElement();
			size += element.marshal(record.getDecision());
			addElementMapper(element);
		}
		return size;
	}

}
