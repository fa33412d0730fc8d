/*
 * Maps INTERFERING_DEVICE_CATEGORY bodies of six one-byte fields to and from
 * InterferingDeviceCategory: category code, device count, max RSSI, duty cycle, max severity and
 * channel, in that order. readBody keeps a slice that createValue reads, and computeLength fills a
 * buffer that writeBody copies, so each pair of calls shares elementData.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InterfererCategory;
import app.log.model.InterferingDeviceCategory;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for INTERFERING_DEVICE_CATEGORY: six single-byte fields mapped to InterferingDeviceCategory.
 */
public class InterferingDeviceCategoryElement extends ElementCodec {

    public InterferingDeviceCategoryElement() {
        super(ElementType.INTERFERING_DEVICE_CATEGORY);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // Each of the six fields takes one byte. Shorter bodies are logged and rejected; longer
        // ones are accepted, and the bytes past the sixth are skipped along with the rest of the
        // body.
        if ((bfrLength = getBodyLength()) < (1 + 1 + 1 + 1 + 1 + 1)) {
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
        final InterferingDeviceCategory category =
            new InterferingDeviceCategory();

        // Only the low six bits carry the category code; the two top bits are dropped before the
        // lookup.
        final int deviceCategory = this.elementData.get() & 0x3f;
        category.setDeviceCategory(InterfererCategory.fromCode(deviceCategory));

        // The remaining fields are kept as signed bytes, so a wire value of 0xC8 arrives as -56.
        final byte numInterferingDevices = this.elementData.get();
        category.setNumInterferingDevices(numInterferingDevices);

        final byte maxRssi = this.elementData.get();
        category.setMaxRssi(maxRssi);

        final byte dutyCycle = this.elementData.get();
        category.setDutyCycle(dutyCycle);

        final byte maxSeverity = this.elementData.get();
        category.setMaxSeverity(maxSeverity);

        final byte channelNumber = this.elementData.get();
        category.setChannelNumber(channelNumber);

        return category;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final InterferingDeviceCategory category = (InterferingDeviceCategory) message;

        // Encodes in the same order createValue decodes; each (byte) cast keeps only the low eight
        // bits of a value, so 300 is written as 44.
        this.elementData = ByteBuffer.allocate(1 + 1 + 1 + 1 + 1 + 1);

        int deviceCategory = category.getDeviceCategory().getCode() & 0x3f;
        this.elementData.put((byte) deviceCategory);

        this.elementData.put((byte) category.getNumInterferingDevices());

        this.elementData.put((byte) category.getMaxRssi());

        this.elementData.put((byte) category.getDutyCycle());

        this.elementData.put((byte) category.getMaxSeverity());

        this.elementData.put((byte) category.getChannelNumber());

        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        // The check is against the full six-byte capacity; the put drains elementData, so it holds
        // data for a single write.
        assert buffer.remaining() >= this.elementData
                .capacity() : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
