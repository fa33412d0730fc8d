/*
 * Encodes and decodes three one-byte codes in the fixed order station state, protocol, reason.
 * readBody keeps a slice of the body that createValue turns into enum values. computeLength writes
 * the enums' numeric codes into a 3-byte buffer that writeBody copies out. The byte order inside
 * the body comes only from the order of the get and put calls, so the two methods must stay in
 * step.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AssocReasonCode;
import app.log.model.BaseMessage;
import app.log.model.Dot11Protocol;
import app.log.model.StationStateCode;
import app.log.model.Ieee80211Details;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for IEEE_802_11_DETAILS: three unsigned bytes, the station state, the 802.11 protocol and
 * the reason code, wrapped in Ieee80211Details.
 */
public final class Ieee80211DetailsElement extends ElementCodec {

    private static final int LENGTH = 3;

    public Ieee80211DetailsElement() {
        super(ElementType.IEEE_802_11_DETAILS);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // Bodies under 3 bytes fail. Extra bytes are skipped without being read.
        if ((bfrLength = getBodyLength()) < LENGTH) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }
        // The slice is limited to the declared body, and the outer buffer skips all of it.
        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final Ieee80211Details value = new Ieee80211Details();
        // Each byte is masked to 0 to 255 before lookup, so 0x81 is looked up as 129, not -127.
        value.setState(StationStateCode.fromCode(elementData.get() & 0xFF));
        value.setProtocol(Dot11Protocol.fromCode(elementData.get() & 0xFF));
        value.setReason(AssocReasonCode.fromCode(elementData.get() & 0xFF));
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final Ieee80211Details value = (Ieee80211Details) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        // Codes above 255 lose their high bits in the byte cast. The protocol is read through
        // getCode, the other two through getValue.
        this.elementData.put((byte) value.getState().getValue());
        this.elementData.put((byte) value.getProtocol().getCode());
        this.elementData.put((byte) value.getReason().getValue());
        this.elementData.flip();

        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= LENGTH : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
