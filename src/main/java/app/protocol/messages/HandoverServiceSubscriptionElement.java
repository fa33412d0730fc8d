/*
 * Converts a 32-bit handover flag word between a four-byte element body and a HandoverFlags
 * object. computeLength splits the int into bytes for writeBody. readBody stores four bytes that
 * createValue reassembles, so the array field carries state between each pair of calls.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.HandoverFlags;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class HandoverServiceSubscriptionElement extends ElementCodec {
    private byte[] value = new byte[4];

    public HandoverServiceSubscriptionElement() {
        super(ElementType.HANDOVER_SERVICE_SUBSCRIPTION);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";
        buffer.put(value);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int length = getBodyLength();
        if (length < 4) {
            LogFacade.info("Not enough data for element(elmtType,length,buffer)", 
                    elementType, length, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " Length: " + length);
        }
        // Four bytes are read; any further body bytes are skipped.
        value = new byte[4];
        buffer.get(value);
        // Four bytes have been read, so advancing by length minus four puts the source at the end
        // of the body. For example, a six-byte body skips two bytes.
        buffer.position(buffer.position() + length - 4);
    }

    @Override
    protected final BaseMessage createValue() {
        HandoverFlags flags = new HandoverFlags();
        // Bytes are combined most significant first, each masked to unsigned so sign extension
        // cannot set higher bits. Bytes 01 02 03 04 give 0x01020304.
        int val = (value[0] & 0xff) << 24 | (value[1] & 0xff) << 16 | (value[2] & 0xff) << 8
                | (value[3] & 0xff);
        flags.setFlags(val);
        return flags;
    }

    @Override
    protected final int computeLength(BaseMessage val) {
        int tmp = ((HandoverFlags) val).getFlags();
        // This uses the same most-significant-first order that createValue reads, so a round trip
        // returns the original flags.
        value = new byte[] {
                (byte) ((tmp & 0xff000000) >>> 24),
                (byte) ((tmp & 0xff0000) >>> 16),
                (byte) ((tmp & 0xff00) >>> 8),
                (byte) (tmp & 0xff)
        };
        return 4;
    }
}
