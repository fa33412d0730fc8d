/*
 * Maps the PORT_CONNECTION_V2 element to and from PortConnectionV2 using a fixed layout: address
 * mode (1 byte), MAC address (6), priority (1), channel, downstream and upstream (4 each) and link
 * speed (1), 21 bytes in all. readBody keeps a slice of the body that createValue reads in that
 * order, and computeLength writes the same order into a fresh buffer that writeBody copies.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AddressMode;
import app.log.model.BaseMessage;
import app.log.model.LinkSpeed;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for the PORT_CONNECTION_V2 element: a fixed 21-byte body mapped to and from PortConnectionV2.
 */
public class PortConnectionV2Element extends ElementCodec {

    /**
     * Sum of the field sizes: 1 + 6 + 1 + 4 + 4 + 4 + 1.
     */
    private static final int LENGTH = 21;

    protected PortConnectionV2Element() {
        super(ElementType.PORT_CONNECTION_V2);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        if ((bfrLength = getBodyLength()) < LENGTH) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }
        // Longer bodies pass the check; the slice is limited to the declared length and the outer
        // buffer is moved past all of it, so extra trailing bytes are skipped.
        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final PortConnectionV2 linkStatus = new PortConnectionV2();

        // Only the low three bits hold the address mode code, both here and when encoding.
        linkStatus.setAddressMode(
            AddressMode.fromCode(elementData.get() & 0x07));

        final byte[] address = new byte[6];
        elementData.get(address);
        linkStatus.setName(MacAddress.fromBytes(address).getAddress());

        linkStatus.setPriority(elementData.get());
        linkStatus.setChannel(elementData.getInt());
        linkStatus.setDownstream(elementData.getInt());
        linkStatus.setUpstream(elementData.getInt());
        linkStatus.setSpeed(LinkSpeed.fromCode(elementData.get()));

        return linkStatus;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final PortConnectionV2 linkStatus = (PortConnectionV2) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        this.elementData.put((byte) (linkStatus.getAddressMode().getCode() & 0x07));
        this.elementData.put(MacAddress.toBytes(linkStatus.getName()));
        this.elementData.put(linkStatus.getPriority());
        this.elementData.putInt(linkStatus.getChannel());
        this.elementData.putInt(linkStatus.getDownstream());
        this.elementData.putInt(linkStatus.getUpstream());
        // A missing speed is encoded as the code of LinkSpeed.UNKNOWN instead of failing on null.
        this.elementData.put(
            linkStatus.getSpeed() != null ? linkStatus.getSpeed().getCode() :
                LinkSpeed.UNKNOWN.getCode());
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
