/*
 * Converts a SWITCH_CONNECTION_DETAILS element between its 12-byte body and a
 * SwitchConnectionDetails. readBody keeps a bounded view of the body in elementData for
 * createValue to read as three ints. computeLength encodes the three ints into elementData for
 * writeBody to copy, so each pair must run in that order on one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SwitchConnectionDetails;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for SWITCH_CONNECTION_DETAILS: slot, port and VLAN id as three big-endian ints (12 bytes).
 */
public final class SwitchConnectionDetailsElement extends ElementCodec {

    /**
     * Three 4-byte ints. This is the minimum body readBody accepts and the size computeLength
     * allocates.
     */
    private static final int LENGTH = 12;

    public SwitchConnectionDetailsElement() {
        super(ElementType.SWITCH_CONNECTION_DETAILS);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // A declared body of 10 bytes fails here. One of 16 passes, and its last 4 bytes are
        // skipped unread.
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
        final SwitchConnectionDetails value = new SwitchConnectionDetails();
        // The reads must follow the same order as the puts in computeLength: slot, port, VLAN id.
        // A slice is always big-endian, which matches the freshly allocated buffer used for
        // writing.
        value.setSlot(elementData.getInt());
        value.setPort(elementData.getInt());
        value.setVlanId(elementData.getInt());
        return value;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final SwitchConnectionDetails value = (SwitchConnectionDetails) message;

        this.elementData = ByteBuffer.allocate(LENGTH);
        this.elementData.putInt(value.getSlot());
        this.elementData.putInt(value.getPort());
        this.elementData.putInt(value.getVlanId());
        // flip sets the limit to 12 and the position to 0, so writeBody copies all 12 bytes.
        this.elementData.flip();

        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        assert buffer.remaining() >= LENGTH : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    /**
     * Set by readBody or computeLength and consumed by createValue or writeBody. Until one of the
     * setters runs it is null.
     */
    private ByteBuffer elementData;
}
