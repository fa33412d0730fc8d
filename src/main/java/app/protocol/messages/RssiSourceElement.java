/*
 * Encodes RSSI_SOURCE as a single probe type byte, wrapped in ProbeConfig. readBody keeps a slice
 * of the body for createValue, and computeLength fills elementData for writeBody to copy.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ProbeConfig;
import app.log.model.ProbeType;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class RssiSourceElement extends ElementCodec {

    /**
     * Minimum body size and the size of the encoded buffer.
     */
    private int length = 1;

    public RssiSourceElement() {
        super(ElementType.RSSI_SOURCE);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        if ((bfrLength = getBodyLength()) < length) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        // Bodies longer than one byte are accepted; only the first byte is read, and the outer
        // buffer moves past the whole declared body.
        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final ProbeType probeType = ProbeType
            .fromCode(this.elementData.get());

        return new ProbeConfig(probeType);
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final ProbeConfig probeCfg = (ProbeConfig) message;

        this.elementData = ByteBuffer.allocate(length);

        // The probe type code is narrowed to one byte, and flip leaves exactly that byte for
        // writeBody.
        this.elementData.put((byte) probeCfg.getProbeType().getCode());

        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() > 0 : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
