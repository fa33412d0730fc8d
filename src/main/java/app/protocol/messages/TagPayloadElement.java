package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.TagPayload;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Body layout is a 4-byte tag, a 2-byte flags/length header, then the payload.
 */
public final class TagPayloadElement extends ElementCodec {
    // First four bytes are the tag
    // Next two bytes hold a 4 bit flag field and a 12 bit length
    // Remaining is the payload

    private ByteBuffer buffer;
    private TagPayload value;

    public TagPayloadElement() {
        super(ElementType.CCX_TAG_PAYLOAD);
    }

    protected final void writeBody(ByteBuffer buffer) {
        buffer.putInt(value.getIdentifier());
        // The length sits above a 4-bit flag nibble, and only its low 12 bits survive the short
        // cast. For example, length 0x123 and flags 0x5 give 0x1235.
        short header = (short) ((value.getLength() << 4) | (value.getFlags() & 0x000F));
        // The low byte goes first, so 0x1235 is written as 0x35 then 0x12. createValue undoes this
        // order.
        buffer.put((byte) header);
        buffer.put((byte) (header >>> 8));
        buffer.put(value.getPayload());
    }

    protected final void readBody(ByteBuffer buffer) {
        int elementLength = getBodyLength();

        // A body under 6 bytes is rejected. The payload after the six header bytes may be empty,
        // as computeLength allows.
        if (elementLength < 6) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, elementLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + elementLength);
        }

        // The slice is limited to this element, so the payload read in createValue stops at its
        // end. The caller's buffer skips past it.
        this.buffer = buffer.slice();
        this.buffer.limit(elementLength);
        buffer.position(buffer.position() + elementLength);
    }

    protected final BaseMessage createValue() {
        value = new TagPayload();
        // Four byte tag
        value.setIdentifier(buffer.getInt());

        // Flags in the low nibble, lowest four length bits in the high nibble
        byte flagsByte = buffer.get();

        // Lower four bits are the flags
        value.setFlags((byte) (flagsByte & 0x0F));

        // Upper eight bits of the 12 bit length
        short length = (short) (buffer.get() & 0xFF);

        // Combine with the upper 4 bits of the flags byte to get the 12 bit length
        length <<= 4;
        // A byte is sign-extended before >>>, and the 0x0F mask keeps only the high nibble. For
        // example, 0x35 gives 3, so the length is 0x12 << 4 | 3 = 0x123.
        length |= ((flagsByte >>> 4) & 0x0F);
        length &= 0x0FFF;

        // Set length in value
        value.setLength(length);

        // Rest of the buffer is payload
        byte[] payload = new byte[buffer.remaining()];
        buffer.get(payload);
        value.setPayload(payload);

        return value;
    }

    protected final int computeLength(BaseMessage value) {
        this.value = (TagPayload) value;
        // 6 is the tag plus the header. The value is kept for writeBody, so computeLength must run
        // first.
        return 6 + this.value.getPayload().length;
    }
}
