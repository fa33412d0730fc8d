/*
 * Encodes and decodes a single 64-bit counter element. Decoding runs readBody, which keeps a slice
 * of the body in elementData, and then createValue, which reads the count from that slice.
 * Encoding runs computeLength, which packs the count into elementData, and then writeBody, which
 * copies it out. Each pair shares that field, so the second call of a pair needs the first to have
 * run on the same instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.TrafficCounter;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for DIRECTED_STATS: one big-endian 64-bit count, wrapped in TrafficCounter.
 */
public final class DirectedStatsElement extends ElementCodec {

    private static final int LENGTH = 8;

    public DirectedStatsElement() {
        super(ElementType.DIRECTED_STATS);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // Bodies shorter than 8 bytes are logged and rejected. Longer ones are accepted: a 10-byte
        // body yields the first 8 bytes as the count, and the outer position still moves past all
        // 10.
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
        final TrafficCounter value = new TrafficCounter();
        value.setCount(elementData.getLong());
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final TrafficCounter value = (TrafficCounter) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        this.elementData.putLong(value.getCount());
        this.elementData.flip();

        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= LENGTH : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
