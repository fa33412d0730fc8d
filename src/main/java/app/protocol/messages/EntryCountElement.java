/*
 * Encodes and decodes a 4-byte signed integer count. readBody keeps a slice of the body in value
 * for createValue, and computeLength packs the count into value for writeBody. Each pair shares
 * that field and must run in that order.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.IntValueElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * The Entry Count element carries a 4-byte count.
 */
public class EntryCountElement extends ElementCodec {

    private ByteBuffer value;

    public EntryCountElement() {
        super(ElementType.ENTRY_COUNT);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {
        assert elmt.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";
        elmt.put(value);
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {
        int length = getBodyLength();

        // Bodies under 4 bytes fail. A body of 6 bytes reads the count from its first 4 bytes and
        // skips the other 2.
        if (length < 4) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, length, new ByteBufferDump(null, elmt));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + length);
        }

        value = elmt.slice();
        value.limit(length);
        elmt.position(elmt.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        IntValueElement count = new IntValueElement();
        // The slice is big-endian, so bytes 00 00 01 00 give 256.
        count.setValue(value.getInt());
        return count;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        value = ByteBuffer.allocate(4);
        value.putInt(((IntValueElement) message).getValue());
        value.flip();
        return value.remaining();
    }
}
