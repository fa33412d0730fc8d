/*
 * Encodes and decodes a timeout element that holds one 4-byte integer. computeLength writes the
 * value into a new buffer in ByteBuffer's default big-endian order and must run before writeBody,
 * which copies that buffer out. readBody keeps a slice of the body, and createValue later reads an
 * int from that slice.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.IntElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Implementation of Blacklist Timeout Element
 *
 * The Blacklist Timeout element carries a 4-byte timeout value.
 *
 */
public class BlacklistTimeoutElement extends ElementCodec {

    /**
     * Fixed encoded size; the local variable of the same name in readBody hides this field.
     */
    private int length = 4;

    private ByteBuffer value;

    public BlacklistTimeoutElement() {
        super(ElementType.BLACKLIST_TIMEOUT);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {

        assert elmt.remaining() > 0 : "Buffer Overflow - not enough space to write message element";

        elmt.put(value);
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {
        int length = getBodyLength();

        if (length < 4) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, length, new ByteBufferDump(null, elmt));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + length);
        }

        // Longer bodies are accepted: the slice keeps all of the body, only its first four bytes
        // are read, and the source buffer skips past the whole body.
        value = elmt.slice();
        value.limit(length);

        elmt.position(elmt.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        return new IntElement(value.getInt());
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        IntElement msg = (IntElement) message;
        value = ByteBuffer.allocate(length);
        value.putInt(msg.getValue());
        value.flip();

        return value.remaining();
    }
}
