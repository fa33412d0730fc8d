/*
 * Converts a one-byte transmit power element to and from TransmitPower. The byte sits in value
 * between readBody and createValue, or between computeLength and writeBody. The element type comes
 * from the constructor, so one class handles either type.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.TransmitPower;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Body is one transmit power byte; used for TRANSMIT_POWER and PKT_RSSI_TX_POWER.
 */
public class TransmitPowerElement extends ElementCodec {
    private byte value;

    /**
     * Lets the caller choose the element type, for example PKT_RSSI_TX_POWER. The no-argument
     * constructor below uses TRANSMIT_POWER.
     */
    public TransmitPowerElement(ElementType elementType) {
        super(elementType);
    }

    public TransmitPowerElement() {
        super(ElementType.TRANSMIT_POWER);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() > 0 : "Buffer Overflow - not enough space to write message element";
        buffer.put(value);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int length = getBodyLength();
        if (length < 1) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, length, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + length);
        }
        // Reads the first body byte without moving the position, then skips the whole declared
        // body. Any bytes after the first are ignored.
        value = buffer.get(buffer.position());
        buffer.position(buffer.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        // The byte goes to TransmitPower unmasked, so a body byte of 0xF6 arrives as -10.
        return new TransmitPower(value);
    }

    @Override
    protected final int computeLength(BaseMessage element) {
        // The length is always 1, whatever the power value.
        value = ((TransmitPower) element).getValue();
        return 1;
    }
}
