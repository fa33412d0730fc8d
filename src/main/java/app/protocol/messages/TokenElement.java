/*
 * Carries a two-byte short token between a ShortValueElement and an element body. computeLength
 * stores the value for writeBody, and readBody reads it for createValue, both in the buffer's byte
 * order.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class TokenElement extends ElementCodec {
    private short value;

    public TokenElement() {
        super(ElementType.CCX_TOKEN);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 2 : "Buffer Overflow - not enough space to write message element";
        buffer.putShort(value);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        // Only the bytes left in the whole buffer are checked, not the declared body length, so
        // the next two bytes are read whatever the element's length says.
        if (buffer.remaining() < 2) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, buffer.remaining(), new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + buffer.remaining());
        }

        value = buffer.getShort();
    }

    @Override
    protected final BaseMessage createValue() {
        ShortValueElement val = new ShortValueElement();
        val.setValue(value);
        return val;
    }

    @Override
    protected final int computeLength(BaseMessage val) {
        // The body length is always the fixed 2, whatever the value.
        value = ((ShortValueElement) val).getValue();
        return 2;
    }
}
