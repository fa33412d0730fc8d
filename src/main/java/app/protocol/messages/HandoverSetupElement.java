/*
 * Converts between a HandoverSetup value and a 12-byte element body: a MAC address, a slot byte,
 * an AP type byte and four limit bytes. computeLength packs the value into elementBuffer for
 * writeBody to copy. readBody keeps a slice of the incoming body for createValue to parse. The
 * shared elementBuffer ties each writeBody to an earlier computeLength and each createValue to an
 * earlier readBody.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ApType;
import app.log.model.BaseMessage;
import app.log.model.HandoverSetup;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * AP Handover Setup Element
 * <p>
 * MAC Address
 * Slot Id
 * AP Type
 * Safe Limit
 * Hot Limit 1
 * Hot Limit 2
 * Hot Limit 3
 */
public class HandoverSetupElement extends ElementCodec {
    private ByteBuffer elementBuffer;
    /**
     * 6 MAC bytes + slot + AP type + safe limit + three hot limits.
     */
    private int elementLength = 12;

    public HandoverSetupElement() {
        super(ElementType.APHANDOVER_SETUP);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert (buffer.remaining() >= elementLength):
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
        // Bounds the view to the declared length and moves the source past the whole body; any
        // bytes beyond the first 12 stay in the view but createValue never reads them.
        elementBuffer = buffer.slice();
        elementBuffer.limit(length);
        buffer.position(buffer.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        HandoverSetup entry;
        MacAddress mac;
        byte[] macBytes = new byte[6];
        byte slotId;
        byte apType;
        byte rssiSafe;
        byte rssiHot1;
        byte rssiHot2;
        byte rssiHot3;

        elementBuffer.get(macBytes);
        mac = MacAddress.fromBytes(macBytes);

        slotId = elementBuffer.get();
        apType = elementBuffer.get();
        // The four limits are read as signed bytes, e.g. a wire byte 0xC4 becomes -60.
        rssiSafe = elementBuffer.get();
        rssiHot1 = elementBuffer.get();
        rssiHot2 = elementBuffer.get();
        rssiHot3 = elementBuffer.get();

        entry = new HandoverSetup();
        entry.setApMacAddress(mac);
        entry.setSlotId(slotId);
        entry.setApType(ApType.fromValue(apType));
        entry.setRssiSafe(rssiSafe);
        entry.setRssiHot1(rssiHot1);
        entry.setRssiHot2(rssiHot2);
        entry.setRssiHot3(rssiHot3);

        return entry;
    }

    @Override
    protected final int computeLength(BaseMessage value) {
        HandoverSetup entry;
        MacAddress mac;
        byte slotId;
        byte apType;
        byte rssiSafe;
        byte rssiHot1;
        byte rssiHot2;
        byte rssiHot3;

        entry = (HandoverSetup) value;
        elementBuffer = ByteBuffer.allocate(elementLength);

        mac = entry.getApMacAddress();
        slotId = entry.getSlotId();
        // Only the low four bits of the AP type value are kept, e.g. 0x13 is written as 0x03.
        apType = (byte) (entry.getApType().getValue() & 0xf);
        rssiSafe = entry.getRssiSafe();
        rssiHot1 = entry.getRssiHot1();
        rssiHot2 = entry.getRssiHot2();
        rssiHot3 = entry.getRssiHot3();

        elementBuffer.put(mac.getBytes());
        elementBuffer.put(slotId);
        elementBuffer.put(apType);
        elementBuffer.put(rssiSafe);
        elementBuffer.put(rssiHot1);
        elementBuffer.put(rssiHot2);
        elementBuffer.put(rssiHot3);

        // Flip makes remaining() equal the bytes put and rewinds the position to zero, so the
        // returned length matches what writeBody copies.
        elementBuffer.flip();

        return elementBuffer.remaining();
    }

}
