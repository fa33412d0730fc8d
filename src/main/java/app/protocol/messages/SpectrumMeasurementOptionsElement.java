/*
 * Converts a SPECTRUM_MEASUREMENT_OPTIONS element between its one-byte body and a
 * SpectrumMeasurementOptions holding a MeasurementType. The byte is kept in value: readBody fills
 * it for createValue, and computeLength fills it for writeBody, so each pair must run in that
 * order on one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SpectrumMeasurementOptions;
import app.log.model.MeasurementType;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for SPECTRUM_MEASUREMENT_OPTIONS: one byte holding the measurement type.
 */
public class SpectrumMeasurementOptionsElement extends ElementCodec {

    private byte value;

    public SpectrumMeasurementOptionsElement() {
        super(ElementType.SPECTRUM_MEASUREMENT_OPTIONS);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int length = getBodyLength();
        if (length < 1) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                elementType, length, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                " available: " + length);
        }
        // The absolute get reads the first body byte without moving the position. The next line
        // then skips the whole declared body, so a 3-byte body advances by 3 and its last two
        // bytes are ignored.
        value = buffer.get(buffer.position());
        buffer.position(buffer.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        final SpectrumMeasurementOptions options = new SpectrumMeasurementOptions();
        // Masking maps the signed byte to 0..255 before the lookup, so byte 0x80 is looked up as
        // 128.
        options.setType(MeasurementType.fromValue(value & 0xff));
        return options;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        // Only the low 8 bits of the type's value survive the cast. For example, a value of 257
        // would go out as 1.
        value = (byte) ((SpectrumMeasurementOptions) message).getType().getValue();
        return 1;
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() > 0 : "Buffer Overflow - not enough space to write message element";
        buffer.put(value);
    }
}
