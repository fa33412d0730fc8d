package app.protocol.messages;

import app.log.model.InOutResponse;
import app.log.model.InOutDecision;
import app.log.model.FrameHandler;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * In-Out Response: MAC address and the in/out decision.
 */
public final class InOutResponseMessage extends app.message.Message {
	/**
	 * The element types this message accepts. The set is built once for the class and passed to
	 * the superclass constructor.
	 */
	private static Set<ElementType> elementTypes = new HashSet<ElementType>();
	static {
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.IN_OUT_DECISION);
	}

	protected InOutResponseMessage(FrameHandler context) {
		super(MessageType.IN_OUT_RESPONSE, elementTypes, context);
	}

	@Override
	protected final Message createContext() {
		InOutResponse recordInOutResponseMessage = new InOutResponse();
		// Elements may arrive in either order and are not removed from the queue. A repeated type
		// overwrites the earlier value.
		for (ElementCodec mapper : (Queue<ElementCodec>) elementMappers) {
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				recordInOutResponseMessage.setName(
						((MacAddress)((MacAddressElement)mapper).unmarshal()).getAddress());
				break;
			case IN_OUT_DECISION:
				recordInOutResponseMessage.setDecision(
						((InOutDecision)((InOutDecisionElement)mapper).unmarshal()));
				break;
			}
		}
		return recordInOutResponseMessage;
	}

	@Override
	protected final int encodeElements(Message context) {
		InOutResponse recordInOutResponseMessage = (InOutResponse) context;
		int size = 0;
		if (recordInOutResponseMessage.getName() != null) {
			MacAddressElement element = new MacAddressElement();
			size += element.marshal(new MacAddress(recordInOutResponseMessage.getName()));
			addElementMapper(element);
		}
		if (recordInOutResponseMessage.getDecision() != null) {
			InOutDecisionElement element = new InOutDecisionElement();
			size += element.marshal(recordInOutResponseMessage.getDecision());
			addElementMapper(element);
		}
		return size;
	}

}
