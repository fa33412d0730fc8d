/*
 * Converts between an ApInterface value and an 8-byte element body holding six MAC address bytes,
 * a slot byte and a radio byte. computeLength packs the value into elementBuffer and writeBody
 * copies it out. readBody keeps a view of the incoming body, and createValue parses that view.
 * Because both directions share elementBuffer, a write needs a prior computeLength and createValue
 * needs a prior readBody.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ApInterface;
import app.log.model.BaseMessage;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Access Point Interface Element
 *
 * It contains data in the following order:
 * Access Point MAC Address
 * Slot Id/Wired port number
 * Radio ID
 *
 */
public class ApInterfaceElement extends ElementCodec {
    /**
     * Holds the body bytes in both directions: either filled and flipped by computeLength, or
     * sliced from the received buffer by readBody. Putting or getting moves its position, so a
     * prepared body is consumed as it is written or parsed.
     */
    private ByteBuffer elementBuffer;
    /**
     * 6 MAC bytes + 1 slot byte + 1 radio byte.
     */
    private int elementLength = 8;

    public ApInterfaceElement() {
        super(ElementType.AP_INTERFACE);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert (buffer.remaining() > 0):
                "Buffer Overflow - not enough space to write message element";
        buffer.put(elementBuffer);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int length;
        length = getBodyLength();
        if (length < elementLength) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, length, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " available: " + length);
        }
        // The slice starts at the source's current position and shares its content. Limiting it to
        // the declared length bounds it to this body, and the source is then moved past the body
        // so the next element starts correctly. A declared length above what remains makes limit
        // throw IllegalArgumentException.
        elementBuffer = buffer.slice();
        elementBuffer.limit(length);
        buffer.position(buffer.position() + length);
    }

    /**
     * Creates instance of ApInterface class and assigns properties
     * from the internal element buffer.
     *
     * @return BaseMessage returns ApInterface
     */
    @Override
    protected final BaseMessage createValue() {
        MacAddress apMac;
        byte[] apMacBytes = new byte[6];
        byte slotId;
        byte antenna;
        ApInterface value;
        elementBuffer.get(apMacBytes);
        apMac = MacAddress.fromBytes(apMacBytes);

        // Read as signed Java bytes, so wire values from 0x80 up arrive negative, e.g. 0xFF
        // becomes -1.
        slotId = elementBuffer.get();
        antenna = elementBuffer.get();

        value = new ApInterface();
        value.setApMac(apMac);
        value.setSlotId(slotId);
        value.setAntenna(antenna);

        return value;
    }

    /**
     * Gets ApInterface instance properties and encodes them
     * into internal element buffer.
     *
     */
    @Override
    protected final int computeLength(BaseMessage value) {
        ApInterface description;
        MacAddress ap;
        byte slotId;
        byte antenna;

        description = (ApInterface) value;

        elementBuffer = ByteBuffer.allocate(elementLength);

        ap = description.getApMac();
        slotId = description.getSlotId();
        antenna = description.getAntenna();

        elementBuffer.put(ap.getBytes());
        elementBuffer.put(slotId);
        elementBuffer.put(antenna);

        // Flip sets the limit to the bytes written and the position to zero, so remaining()
        // reports the encoded length and writeBody copies from the start.
        elementBuffer.flip();

        return elementBuffer.remaining();
    }
}
