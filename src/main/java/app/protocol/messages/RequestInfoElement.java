/*
 * Carries a one-byte sample type code in REQUEST_INFO as RequestInfo. readBody or computeLength
 * fill the one-byte elementBytes, which createValue turns into a SampleType or writeBody copies
 * out.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SampleType;
import app.log.model.RequestInfo;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for REQUEST_INFO: one byte holding a sample type code, wrapped in RequestInfo.
 */
public class RequestInfoElement extends ElementCodec {

    RequestInfoElement() {
        super(ElementType.REQUEST_INFO);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        // This check is against the bytes left in the buffer, not the declared body length, and
        // exactly one byte is consumed.
        if (buffer.remaining() <= 0) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, buffer.remaining(),
                new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + buffer.remaining());
        }

        this.elementBytes = new byte[1];
        buffer.get(this.elementBytes);
    }

    @Override
    protected final BaseMessage createValue() {
        final RequestInfo sampleWrapper = new RequestInfo();
        // The byte is passed to fromCode as a signed value, so codes above 127 arrive as negative
        // numbers.
        final SampleType sample =
            SampleType.fromCode(this.elementBytes[0]);
        sampleWrapper.setSample(sample);

        return sampleWrapper;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final RequestInfo sampleWrapper = (RequestInfo) message;
        this.elementBytes = new byte[1];

        // The sample code is narrowed to one byte, which writeBody then writes.
        this.elementBytes[0] = (byte) sampleWrapper.getSample().getCode();

        return this.elementBytes.length;
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() > 0 : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementBytes);
    }

    private byte[] elementBytes;
}
