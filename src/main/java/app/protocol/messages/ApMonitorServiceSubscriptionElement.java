/*
 * Converts between an ApMonitorFlags value and an element body whose first four bytes form one
 * big-endian 32-bit word. computeLength splits the word into valueBytes for writeBody to copy.
 * readBody fills valueBytes from the body, and createValue rebuilds the word from it.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ApMonitorFlags;
import app.log.model.BaseMessage;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * AP Monitor Service Subscription Element
 * Carries a single 32-bit flag word, big-endian.
 *
 */
public class ApMonitorServiceSubscriptionElement extends ElementCodec {
    /**
     * Starts as four zero bytes, so writing before computeLength, or calling createValue before
     * readBody, gives a flags word of 0.
     */
    private byte[] valueBytes = new byte[4];

    public ApMonitorServiceSubscriptionElement() {
        super(ElementType.APMONITOR_SERVICE_SUBSCRIPTION);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert (buffer.remaining() >= 4):
                "Buffer Overflow - not enough space to write message element";
        buffer.put(valueBytes);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int length;
        length = getBodyLength();
        if (length < 4) {
            LogFacade.info("Not enough data for element(elmtType,length,buffer)",
                    elementType, length, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " Length: " + length);
        }
        // A fresh array on every read; the first 4 bytes are read and the rest of the body skipped.
        valueBytes = new byte[4];
        buffer.get(valueBytes);
        // Skips body bytes beyond the first four; for example, a 6-byte body moves the position 2
        // further, so the next element is read from the right place.
        buffer.position(buffer.position() + length - 4);
    }

    @Override
    protected final BaseMessage createValue() {
        ApMonitorFlags description;

        description = new ApMonitorFlags();
        // Masking each byte with 0xFF stops sign extension; without it, byte 0x80 would become
        // 0xFFFFFF80 and overwrite the higher bytes. For example, bytes 01 02 03 04 rebuild
        // 0x01020304.
        description.setFlags(((valueBytes[0] & 0xFF) << 24) |
                ((valueBytes[1] & 0xFF) << 16) |
                ((valueBytes[2] & 0xFF) << 8) |
                (valueBytes[3] & 0xFF));
        return description;
    }

    @Override
    protected final int computeLength(BaseMessage value) {
        ApMonitorFlags description;
        int oneWord;
        byte b0;
        byte b1;
        byte b2;
        byte b3;

        description = (ApMonitorFlags) value;
        oneWord = description.getFlags();

        // Each mask isolates one byte and the unsigned shift moves it down, most significant
        // first: 0x01020304 yields 01, 02, 03, 04.
        b0 = (byte) ((oneWord & 0xFF000000) >>> 24);
        b1 = (byte) ((oneWord & 0x00FF0000) >>> 16);
        b2 = (byte) ((oneWord & 0x0000FF00) >>> 8);
        b3 = (byte) (oneWord & 0x000000FF);

        valueBytes = new byte[] { b0, b1, b2, b3 };
        return 4;
    }
}
