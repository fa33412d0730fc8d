/*
 * Encodes and decodes a spectrum service subscription element whose body is one 32-bit flags value
 * in big-endian byte order. computeLength turns the flags into the four bytes held in valueBytes
 * and writeBody copies those bytes out, so computeLength must run for a value before writeBody. On
 * decode, readBody fills valueBytes from the buffer and createValue rebuilds the flags from them.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SpectrumServiceSubscription;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/*
 * Spectrum Service Subscription element
 */
public class SpectrumServiceSubscriptionElement extends ElementCodec {

    public SpectrumServiceSubscriptionElement() {
        super(ElementType.SPECTRUM_SERVICE_SUBSCRIPTION);
    }

    @Override
    protected final void writeBody(ByteBuffer dst) {
        assert dst.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";
        dst.put(valueBytes);
    }

    @Override
    protected final void readBody(ByteBuffer body) { // capture
        // A body shorter than 4 bytes is logged and rejected. Only the first 4 bytes are read
        // here; the rest of the body is skipped.
        int bodyLength = getBodyLength();
        if (bodyLength < 4) {
            LogFacade.info("Not enough data for element(elmtType,length,buffer)", elementType, bodyLength,
                new ByteBufferDump(null, body));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " Length: "
                + bodyLength);
        }
        valueBytes = new byte[4];
        body.get(valueBytes);
        body.position(body.position() + bodyLength - 4);
    }

    @Override
    protected final BaseMessage createValue() { // unmarshal
        SpectrumServiceSubscription report = new SpectrumServiceSubscription();
        // Each byte is masked with 0xff before shifting so a negative byte cannot sign-extend over
        // the higher bytes. Bytes 0x12 0xF0 0x00 0x01 give 0x12F00001; an unmasked 0xF0 would
        // become 0xFFFFFFF0 and overwrite the 0x12.
        report.setFlags((valueBytes[0] & 0xff) << 24 | (valueBytes[1] & 0xff) << 16 | (valueBytes[2] & 0xff) << 8
            | (valueBytes[3] & 0xff));
        return report;
    }

    @Override
    protected final int computeLength(BaseMessage value) { // marshal
        SpectrumServiceSubscription spectrumReport = (SpectrumServiceSubscription) value;
        int v = spectrumReport.getFlags();
        // Splits the flags from most to least significant byte, so 0x12F00001 becomes 0x12, 0xF0,
        // 0x00, 0x01. The length is always 4 whatever the flags.
        valueBytes = new byte[] {
            (byte) ((v & 0xff000000) >>> 24),
            (byte) ((v & 0x00ff0000) >>> 16),
            (byte) ((v & 0x0000ff00) >>> 8),
            (byte) ((v & 0x000000ff))
        };
        return 4;
    }

    /**
     * Shared by both paths: decode writes it in readBody and reads it in createValue, and encode
     * writes it in computeLength and reads it in writeBody.
     */
    private byte[] valueBytes = new byte[4];
}
