/*
 * Encodes and decodes a statistics service subscription element whose body is a single 32-bit
 * flags value in big-endian order. computeLength converts the flags into the four bytes of
 * valueBytes and writeBody copies them out, so computeLength must be called for a value before
 * writeBody. On decode, readBody fills valueBytes and createValue reassembles the flags.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.StatisticsServiceSubscription;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/*
 * Statistics Service Subscription element
 */
public class StatisticsServiceSubscriptionElement
    extends ElementCodec {

    public StatisticsServiceSubscriptionElement() {
        super(ElementType.STATISTICS_SERVICE_SUBSCRIPTION);
    }

    @Override
    protected final void writeBody(ByteBuffer dst) {
        // The assertion runs only when assertions are enabled. Without them, a short buffer makes
        // ByteBuffer.put throw BufferOverflowException.
        assert dst.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";
        dst.put(valueBytes);
    }

    @Override
    protected final void readBody(ByteBuffer body) { // capture
        // Fewer than 4 body bytes is logged and raises IllegalArgumentException. Only the first 4
        // bytes are copied; the rest of the body is skipped.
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
        StatisticsServiceSubscription report = new StatisticsServiceSubscription();
        // Masking each byte with 0xff keeps it unsigned before shifting. Bytes 0x00 0x00 0x01 0xFF
        // give flags 0x000001FF (511), whereas an unmasked 0xFF would sign-extend to -1 and set
        // every bit.
        report.setFlags(((valueBytes[0] & 0xff) << 24) | ((valueBytes[1] & 0xff) << 16)
            | ((valueBytes[2] & 0xff) << 8) | (valueBytes[3] & 0x0ff));
        return report;
    }

    @Override
    protected final int computeLength(BaseMessage value) { // marshal
        StatisticsServiceSubscription report = (StatisticsServiceSubscription) value;
        int v = report.getFlags();
        // Extracts the bytes most significant first, so flags 511 become 0x00, 0x00, 0x01, 0xFF;
        // the reported length is always 4.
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
