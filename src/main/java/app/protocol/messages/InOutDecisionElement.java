/*
 * Encodes and decodes a two-byte element holding a channel status code and then a policy decision
 * code. readBody keeps a slice of the body for createValue, and computeLength fills a 2-byte
 * buffer for writeBody. The shared elementData field ties each read or write pair together and
 * fixes their order.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InOutDecision;
import app.log.model.ChannelStatus;
import app.log.model.PolicyDecision;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for IN_OUT_DECISION: 2 bytes, the channel status code then the policy decision code.
 */
public class InOutDecisionElement extends ElementCodec {

    private ByteBuffer elementData;

    public InOutDecisionElement() {
        super(ElementType.IN_OUT_DECISION);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int bfrLength;
        // Bodies under 2 bytes fail. A 5-byte body decodes its first 2 bytes, and the outer buffer
        // moves past all 5.
        if ((bfrLength = getBodyLength()) < 2) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final InOutDecision msg = new InOutDecision();
        // Both bytes are masked to 0 to 255 before lookup, so 0xFF is looked up as 255.
        msg.setState(ChannelStatus.fromCode(this.elementData.get() & 0xff));
        msg.setPolicy(PolicyDecision.fromCode(this.elementData.get() & 0xff));
        return msg;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        final InOutDecision m = (InOutDecision) message;

        this.elementData = ByteBuffer.allocate(2);
        // The first put must stay the status and the second the policy, to match the read order in
        // createValue.
        this.elementData.put((byte) m.getState().getValue());
        this.elementData.put((byte) m.getPolicy().getValue());
        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 2 : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.elementData);
    }
}
