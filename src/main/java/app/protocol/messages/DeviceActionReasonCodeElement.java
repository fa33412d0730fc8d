/*
 * Decodes and encodes a one-byte device action reason. On read, readBody keeps a view of the body,
 * and createValue turns its first byte into an AssocReasonCode through fromCode. On write,
 * computeLength packs the reason's value into a one-byte buffer that writeBody later copies out,
 * so computeLength must run before writeBody.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AssocReasonCode;
import app.log.model.BaseMessage;
import app.log.model.DeviceActionReason;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for DEVICE_ACTION_REASON_CODE: one unsigned byte holding the reason code.
 */
public final class DeviceActionReasonCodeElement extends ElementCodec {

    private static final int LENGTH = 1;

    public DeviceActionReasonCodeElement() {
        super(ElementType.DEVICE_ACTION_REASON_CODE);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // A body shorter than one byte is logged and rejected. Longer bodies are accepted, and
        // bytes after the first are ignored.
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
        final DeviceActionReason value = new DeviceActionReason();
        // Masking makes the byte unsigned, so 0xC8 gives 200 rather than -56.
        value.setReason(AssocReasonCode.fromCode(elementData.get() & 0xFF));
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final DeviceActionReason value = (DeviceActionReason) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        // The cast keeps only the low eight bits, so a value of 300 is written as 44. getReason
        // must not return null here.
        this.elementData.put((byte) value.getReason().getValue());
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
