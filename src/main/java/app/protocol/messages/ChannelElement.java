/*
 * Converts a channel type and channel number to and from a two-byte element body through the
 * Channel model. computeLength copies both values into the fields for writeBody, and readBody
 * fills them for createValue.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.Channel;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class ChannelElement extends ElementCodec {
    private byte type;
    private short value;

    protected ChannelElement() {
        super(ElementType.CHANNEL);
    }

    protected final void writeBody(ByteBuffer buffer) {
        buffer.put(type);
        // The number is written as one byte, keeping only its low eight bits.
        buffer.put((byte) value);
    }

    protected final void readBody(ByteBuffer buffer) {
        int len = getBodyLength();
        if (len < 2) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, len, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + len);
        }
        type = buffer.get();
        // Masking with 0xff reads the byte as unsigned, so a wire byte 0xA5 becomes 165 rather
        // than -91.
        value = (short) (buffer.get() & 0xff);
    }

    protected final BaseMessage createValue() {
        Channel val = new Channel();
        val.setType(type);
        val.setNumber(value);
        return val;
    }

    @Override
    protected final int computeLength(BaseMessage val) {
        type = ((Channel) val).getType();
        value = ((Channel) val).getNumber();
        return 2;
    }

}
