/*
 * Converts a thirteen-byte channel air quality record between its wire form and a ChannelAq
 * object. On decode, readBody keeps a view of the body bytes, and createValue then reads the
 * fields from that view in wire order. On encode, computeLength packs the fields into a fresh
 * buffer that writeBody copies out. The single buffer field serves both directions, so each read
 * or write depends on the call before it.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ChannelAq;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class ChannelAirQualityElement extends ElementCodec {
    private ByteBuffer buffer;

    public ChannelAirQualityElement() {
        super(ElementType.CHANNEL_AIR_QUALITY);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= this.buffer.capacity() : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.buffer);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int elementLength = getBodyLength();
        // Thirteen is the fixed field total: one channel byte, a four-byte timestamp and eight
        // single bytes. A longer body is accepted, and its extra bytes stay unread in the view.
        if (elementLength < 13) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, elementLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + elementLength);
        }

        // The slice starts at the body's first byte. Limiting it to the body length and moving the
        // source by the same amount leaves the source at the next element.
        this.buffer = buffer.slice();
        this.buffer.limit(elementLength);
        buffer.position(buffer.position() + elementLength);
    }

    @Override
    protected final BaseMessage createValue() {
        ChannelAq channelAq = new ChannelAq();

        channelAq.setChannelNumber(buffer.get());
        channelAq.setTimestamp(buffer.getInt());
        channelAq.setOverallRssi(buffer.get());
        channelAq.setOverallDutyCycle(buffer.get());
        channelAq.setNumInterferingDevices(buffer.get());
        channelAq.setMaxOverallDutyCycle(buffer.get());
        channelAq.setMaxInterferenceRssi(buffer.get());
        channelAq.setMaxInterferenceDutyCycle(buffer.get());
        channelAq.setDfsEventOccurred(buffer.get() != 0);
        channelAq.setAqMetric(buffer.get());

        return channelAq;
    }

    @Override
    protected final int computeLength(BaseMessage value) {
        ChannelAq channelAq = (ChannelAq) value;

        // The casts below keep only the low eight bits of each field. flip makes the thirteen
        // written bytes readable, and that count is returned as the body length.
        buffer = ByteBuffer.allocate(13);

        buffer.put((byte) channelAq.getChannelNumber());
        buffer.putInt(channelAq.getTimestamp());
        buffer.put((byte) channelAq.getOverallRssi());
        buffer.put((byte) channelAq.getOverallDutyCycle());
        buffer.put((byte) channelAq.getNumInterferingDevices());
        buffer.put((byte) channelAq.getMaxOverallDutyCycle());
        buffer.put((byte) channelAq.getMaxInterferenceRssi());
        buffer.put((byte) channelAq.getMaxInterferenceDutyCycle());
        buffer.put((byte) (channelAq.isDfsEventOccurred() ? 1 : 0));
        buffer.put((byte) channelAq.getAqMetric());

        buffer.flip();
        return buffer.remaining();
    }
}
