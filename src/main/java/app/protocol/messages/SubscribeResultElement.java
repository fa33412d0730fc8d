/*
 * Converts a SUBSCRIBE_RESULT element between its two-byte body and a SubscribeResult. readBody
 * keeps a view of the body in elementData for createValue to parse. computeLength builds the
 * outgoing bytes in elementData for writeBody to copy, so each pair must run in that order on one
 * instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SubscribeResult;
import app.log.model.SubscribeResultCode;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for SUBSCRIBE_RESULT: 2 bytes, the state code then the enabled flag (1 or 0).
 */
public class SubscribeResultElement extends ElementCodec {

    /**
     * Holds the body between the two steps of a read or a write. Reading or writing it advances
     * its position, so it serves one pass only.
     */
    private ByteBuffer elementData;

    public SubscribeResultElement() {
        super(ElementType.SUBSCRIBE_RESULT);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int bfrLength;
        // A body longer than 2 bytes passes. The outer buffer skips all of it, but createValue
        // reads only the first two bytes.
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
        final SubscribeResult result = new SubscribeResult();
        // The state code is masked to 0..255 before the lookup, so byte 0xFF is looked up as 255.
        result.setState(SubscribeResultCode.fromValue(this.elementData.get() & 0xff));
        // Any nonzero byte reads as true.
        result.setEnabled(this.elementData.get() != 0);
        return result;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        final SubscribeResult result = (SubscribeResult) message;

        this.elementData = ByteBuffer.allocate(2);
        this.elementData.put((byte) result.getState().getValue());
        // The flag is always written as exactly 1 or 0.
        this.elementData.put((byte) (result.isEnabled() ? 1 : 0));
        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 2 : "Buffer Overflow - not enough space to write message element";
        // The put copies the 2 bytes prepared by computeLength, from position 0 up to the limit
        // set by flip.
        buffer.put(this.elementData);
    }
}
