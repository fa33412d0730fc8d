/*
 * Encodes and decodes a one-byte code element. readBody keeps a slice of the body for createValue
 * to read, and computeLength fills a one-byte buffer for writeBody to copy out. Each pair must run
 * in that order on one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.E2eDetails;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for E2E_DETAILS: one byte, wrapped in E2eDetails.
 */
public final class E2eDetailsElement extends ElementCodec {

    private static final int LENGTH = 1;

    public E2eDetailsElement() {
        super(ElementType.E2E_DETAILS);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // A zero-length body is rejected. A body longer than one byte is accepted, and all of it
        // is skipped in the outer buffer.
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
        final E2eDetails value = new E2eDetails();
        // The byte is passed as read, without an 0xFF mask, so a code above 0x7F keeps its
        // negative signed value; for example, 0x80 gives -128.
        value.setCode(elementData.get());
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final E2eDetails value = (E2eDetails) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        this.elementData.put(value.getCode());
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
