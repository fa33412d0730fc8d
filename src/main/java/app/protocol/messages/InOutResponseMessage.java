package app.protocol.messages;

import app.log.model.ApRecord;
import app.log.model.ChannelDecision;
import app.log.model.ElementCodecFactory;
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

	protected InOutResponseMessage(ElementCodecFactory context) {
		super(MessageType.IN_OUT_RESPONSE, elementTypes, context);
	}

	@Override
	protected final Message createContext() {
		ApRecord recordInOutResponseMessage = new ApRecord();
		// Elements may arrive in either order and are not removed from the queue. A repeated type
		// overwrites the earlier value.
		for (ElementCodec mapper : (Queue<ElementCodec>) elementMappers) {
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				recordInOutResponseMessage.setName(
						((MacAddress)((MacAddressElement)mapper).unmarshal()).getAddress());
				break;
			case IN_OUT_DECISION:
				recordInOutResponseMessage.setChannel(
						((ChannelDecision)((InOutDecisionElement)mapper).unmarshal()));
				break;
			}
		}
		return recordInOutResponseMessage;
	}

	@Override
	protected final int encodeElements(Message context) {
		ApRecord recordInOutResponseMessage = (ApRecord) context;
		int size = 0;
		if (recordInOutResponseMessage.getName() != null) {
			MacAddressElement element = new MacAddressElement();
			size += element.marshal(new MacAddress(recordInOutResponseMessage.getName()));
			addElementMapper(element);
		}
		if (recordInOutResponseMessage.getChannel() != null) {
			InOutDecisionElement element = new InOutDecisionElement();
			size += element.marshal(recordInOutResponseMessage.getChannel());
			addElementMapper(element);
		}
		return size;
	}

}
