/*
 * Encodes the key of an interfering device as a 6-byte AP MAC address, one slot/band byte and a
 * 2-byte device id, nine bytes in all. readBody slices the body for createValue, and computeLength
 * builds the bytes that writeBody copies.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InterferingDeviceKey;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class InterferingDeviceKeyElement extends ElementCodec {

    public InterferingDeviceKeyElement() {
        super(ElementType.INTERFERING_DEVICE_KEY);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        if ((bfrLength = getBodyLength()) < (6 + 1 + 2)) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final InterferingDeviceKey deviceKey = new InterferingDeviceKey();

        byte[] macBytes = new byte[6];
        this.elementData.get(macBytes);
        deviceKey.setApMacAddress(MacAddress.fromBytes(macBytes).getAddress());

        final byte ifSlotId = this.elementData.get();
        deviceKey.setIfSlotId(ifSlotId);

        // Bit 7 marks the combined form, in which bits 6-3 hold the band id and bits 2-0 the slot,
        // so 0xAA gives slot 2 and band 5. Without the flag the raw byte stays as the slot id and
        // no band id is set.
        boolean bandIdExists = ((ifSlotId >> 7) & 0x01) == 1;
        if (bandIdExists) {
            deviceKey.setIfSlotId((byte) (ifSlotId & 0x07));
            deviceKey.setBandId((byte) ((byte) (ifSlotId & 0x78) >> 3));
        }

        // Masking with 0xffff reads the id as unsigned, in the range 0 to 65535.
        this.deviceId = this.elementData.getShort() & 0xffff;
        deviceKey.setDeviceId(this.deviceId);

        return deviceKey;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final InterferingDeviceKey deviceKey = (InterferingDeviceKey) message;

        this.elementData = ByteBuffer.allocate(6 + 1 + 2);

        this.elementData.put(MacAddress.toBytes(deviceKey.getApMacAddress()));

        final byte ifSlotId = deviceKey.getIfSlotId();
        final byte bandId = deviceKey.getBandId();
        byte value;

        // A band id of -1 writes only the three slot bits. Otherwise band 5 and slot 2 pack to
        // 0x80 | 0x28 | 0x02 = 0xAA, which createValue unpacks back; band ids above 15 lose their
        // high bits.
        if (bandId == -1) {
            value = (byte) (ifSlotId & 0x07);
        } else {
            /* 1st bit is to indicate this style, bands fit in 4 bits */
            value = (byte) (0x80 | ((bandId << 3) & 0x78) | (ifSlotId & 0x07));
        }

        this.elementData.put(value);

        this.deviceId = deviceKey.getDeviceId();

        // Casting to short keeps the low 16 bits, which matches the unsigned read in createValue.
        this.elementData.putShort((short) this.deviceId);

        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= this.elementData
                .capacity() : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
    private int deviceId;
}
