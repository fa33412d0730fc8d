/*
 * Carries a two-byte short between an element body and a ShortFieldElement. readBody slices the
 * body into the buffer field that createValue reads. computeLength fills a new two-byte buffer
 * that writeBody copies into the output, so each direction needs its own preceding call.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ShortFieldElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class ChannelModeElement extends ElementCodec {
    private ByteBuffer buffer;
    private int valueLength = 2;

    public ChannelModeElement() {
        super(ElementType.CHANNEL_MODE);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= valueLength : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.buffer);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int elementLength = getBodyLength();
        // valueLength is the minimum body size. A longer body is kept whole in the slice, but
        // createValue reads only its first two bytes.
        if (elementLength < valueLength) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, elementLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + elementLength);
        }

        this.buffer = buffer.slice();
        this.buffer.limit(elementLength);
        buffer.position(buffer.position() + elementLength);
    }

    @Override
    protected final BaseMessage createValue() {
        ShortFieldElement val = new ShortFieldElement();
        short value = buffer.getShort();
        val.setValue(value);
        return val;
    }

    @Override
    protected final int computeLength(BaseMessage element) {
        // A new ByteBuffer is big-endian, so the value 0x0102 is stored as bytes 01 then 02. flip
        // makes both bytes readable, and the returned count is 2.
        buffer = ByteBuffer.allocate(valueLength);

        short value = ((ShortFieldElement) element).getValue();
        buffer.putShort(value);

        buffer.flip();
        return buffer.remaining();
    }
}
