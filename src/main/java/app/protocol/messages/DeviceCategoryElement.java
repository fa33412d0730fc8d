/*
 * Reads and writes a device category as a two-byte big-endian code wrapped in a CategoryScope.
 * readBody bounds a view to the declared body, and createValue reads the first two bytes from it
 * into a DeviceType through fromCode. computeLength encodes the scope's code into a buffer that
 * writeBody copies, so computeLength must come before writeBody when encoding.
 */
package app.protocol.messages;

import a.a.c.types.DeviceType;
import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.CategoryScope;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for DEVICE_CATEGORY: the category code (a DeviceType bit mask) as a big-endian unsigned
 * 16-bit value, wrapped in CategoryScope.
 */
public final class DeviceCategoryElement extends ElementCodec {

    private static final int LENGTH = 2;

    public DeviceCategoryElement() {
        super(ElementType.DEVICE_CATEGORY);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // An empty or one-byte body is rejected. With a body of 4, only the first two bytes are
        // used.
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
        final CategoryScope value = new CategoryScope();
        // Slices are big-endian, and the mask makes the short unsigned, so bytes 0x80 0x01 give
        // 32769 instead of -32767.
        value.setScope(DeviceType.fromCode(elementData.getShort() & 0xFFFF));
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final CategoryScope value = (CategoryScope) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        // Only the low 16 bits survive the cast, so code 0x10001 is written as 0x0001.
        this.elementData.putShort((short) value.getScope().getCode());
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
