/*
 * Converts a chokepoint, a six-byte MAC address label followed by a four-byte count, between an
 * element body and a Chokepoint object. Decoding keeps a view of the body for createValue to read.
 * Encoding only stores the model in computeLength, and writeBody turns the label into bytes at
 * write time.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.Chokepoint;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class ChokepointElement extends ElementCodec {
    // MAC address followed by a four byte count
    private ByteBuffer buffer;
    private Chokepoint value;

    public ChokepointElement() {
        super(ElementType.CHOKEPOINT);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        // Ten bytes are six for the MAC address plus four for the count.
        assert buffer.remaining() >= 10 : "Buffer Overflow - not enough space to write message element";
        buffer.put(MacAddress.toBytes(value.getLabel()));
        buffer.putInt(value.getCount());
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int elementLength = getBodyLength();
        if (elementLength < 10) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, elementLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + elementLength);
        }

        // The view is bounded to the body, and the source skips past all of it, so any bytes after
        // the first ten are passed over when createValue reads.
        this.buffer = buffer.slice();
        this.buffer.limit(elementLength);
        buffer.position(buffer.position() + elementLength);
    }

    @Override
    protected final BaseMessage createValue() {
        value = new Chokepoint();

        byte[] macBytes = new byte[6];
        // The first six bytes form the MAC address. getInt then reads the count from the next four
        // bytes in the view's byte order.
        buffer.get(macBytes);
        value.setLabel(MacAddress.fromBytes(macBytes).getAddress());
        value.setCount(buffer.getInt());

        return value;
    }

    @Override
    protected final int computeLength(BaseMessage value) {
        this.value = (Chokepoint) value;
        return 10;
    }
}
