/*
 * Encodes and decodes a 4-byte flags element to and from InformationFlags. readBody or
 * computeLength fill elementBytes, and then createValue turns those bytes into a value or
 * writeBody copies them out, so each pair must run in that order on the same instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InformationFlags;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for INFORMATION_SERVICE_SUBSCRIPTION: one 32-bit big-endian value carried as
 * InformationFlags.
 */
public class InformationServiceSubscriptionElement extends ElementCodec {

    public InformationServiceSubscriptionElement() {
        super(ElementType.INFORMATION_SERVICE_SUBSCRIPTION);
        this.elementBytes = new byte[4];
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // Bodies shorter than four bytes are logged with a dump of the buffer and rejected.
        if ((bfrLength = getBodyLength()) < 4) {
            LogFacade.info(
                "Not enough data for element(elmtType,length,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType + " Length: " +
                    bfrLength);
        }

        // Four bytes are read; when the declared length is larger, the rest is skipped.
        this.elementBytes = new byte[4];
        buffer.get(this.elementBytes);
        buffer.position(buffer.position() + bfrLength - 4);
    }

    @Override
    protected final BaseMessage createValue() {
        final InformationFlags value = new InformationFlags();

        // Rebuilds the int most significant byte first; masking with 0xff stops sign extension, so
        // bytes 0x80 0x00 0x00 0x01 give 0x80000001.
        value.setFlags((this.elementBytes[0] & 0xff) << 24 |
            (this.elementBytes[1] & 0xff) << 16 |
            (this.elementBytes[2] & 0xff) << 8 |
            (this.elementBytes[3] & 0xff));

        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final InformationFlags value = (InformationFlags) message;

        int bits = value.getFlags();
        this.elementBytes = new byte[4];

        // Splits the flags most significant byte first, the reverse of createValue: 0x01020304
        // becomes 01 02 03 04, and the returned length is always 4.
        this.elementBytes[0] = (byte) ((bits & 0xff000000) >>> 24);
        this.elementBytes[1] = (byte) ((bits >>> 16) & 0xff);
        this.elementBytes[2] = (byte) ((bits >>> 8) & 0xff);
        this.elementBytes[3] = (byte) (bits & 0xff);

        return this.elementBytes.length;
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= 4 : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementBytes);
    }

    private byte[] elementBytes;
}
