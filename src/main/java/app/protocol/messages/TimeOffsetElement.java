/*
 * Converts a TIME_OFFSET element between its 4-byte body and a TimeOffset. readBody keeps a
 * bounded view of the body in elementData for createValue. computeLength encodes the offset into
 * elementData for writeBody to copy, so each pair must run in that order on one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.TimeOffset;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for TIME_OFFSET: one signed big-endian 32-bit offset, wrapped in TimeOffset.
 */
public final class TimeOffsetElement extends ElementCodec {

    /**
     * Size of the one int. It is both the minimum body accepted on read and the buffer size used
     * on write.
     */
    private static final int LENGTH = 4;

    public TimeOffsetElement() {
        super(ElementType.TIME_OFFSET);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // A 2-byte body is rejected. An 8-byte body is accepted, and its last 4 bytes are skipped.
        if ((bfrLength = getBodyLength()) < LENGTH) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }
        // The slice is limited to the declared body, and the outer buffer skips all of it.
        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final TimeOffset value = new TimeOffset();
        // The int is read signed, so the bytes FF FF FF FF give an offset of -1.
        value.setOffset(elementData.getInt());
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final TimeOffset value = (TimeOffset) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        this.elementData.putInt(value.getOffset());
        // After flip, remaining() is 4, and that is what computeLength reports.
        this.elementData.flip();

        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= LENGTH : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    /**
     * Set by readBody or computeLength and consumed by createValue or writeBody. Until one of
     * those runs it is null.
     */
    private ByteBuffer elementData;
}
