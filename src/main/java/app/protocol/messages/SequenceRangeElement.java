/*
 * Encodes and decodes a pair of 16-bit values, first then second. readBody stores a slice of the
 * body for createValue, and computeLength builds a 4-byte buffer for writeBody. Each pair shares
 * elementData and needs that order.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ShortPair;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for SEQUENCE_RANGE: a 4-byte body of first (2) then second (2).
 */
public class SequenceRangeElement extends ElementCodec {

    private ByteBuffer elementData;

    public SequenceRangeElement() {
        super(ElementType.SEQUENCE_RANGE);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // Bodies under 4 bytes fail. Anything past the first 4 bytes is skipped unread.
        if ((bfrLength = getBodyLength()) < 4) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        // A declared length larger than the bytes left in buffer exceeds the slice's capacity, so
        // limit throws IllegalArgumentException.
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final ShortPair range = new ShortPair();
        // Both shorts are big-endian and signed: bytes 00 05 FF FF give first 5 and second -1.
        range.setFirst(this.elementData.getShort());
        range.setSecond(this.elementData.getShort());
        return range;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final ShortPair range = (ShortPair) message;

        this.elementData = ByteBuffer.allocate(4);
        // First must be written before second to match the read order.
        this.elementData.putShort(range.getFirst());
        this.elementData.putShort(range.getSecond());
        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.elementData);
    }
}
