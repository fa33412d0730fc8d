package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.FixedPayload;
import app.log.model.FlaggedItem;
import app.log.model.LocationType;
import app.log.model.Payload;
import app.log.model.LocationValue;
import app.log.model.ShortValueElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * (Un)marshals a location value element: a typed location payload with a token and an optional
 * timestamp, sent for a session in a location response.
 */
public class LocationValueElement extends ElementCodec {

    /**
     * 8 bits are reserved for flags
     */
    private byte flags;

    /**
     * Length in byte = 16 bits.
     */
    private int length;

    /**
     * Identifier for this element, 16 bits.
     */
    private short token;

    /**
     * Raw data contained by this element. The length of this data varies depending on the data contained with this
     * element
     */
    private byte[] data;

    /**
     * Timestamp value
     */
    private int timestamp;

    /**
     * Constructs a new instance of this location value element mapper.
     */
    protected LocationValueElement() {
        super(ElementType.LOCATION_VALUE);
    }

    /**
     * Writes this location value element to the output ByteBuffer
     *
     * @param out an output ByteBuffer where this element will be written
     */
    @Override
    protected final void writeBody(ByteBuffer out) {
        // Body layout: FLAGS(1), LENGTH(2), TOKEN(2), PAYLOAD LENGTH(2), payload, then an optional
        // TIMESTAMP(4).
        out.put(flags);
        out.putShort((short) length);
        out.putShort(token);

        // PAYLOAD LENGTH(16 bits) followed by the payload
        out.putShort((short) data.length);
        out.put(data);
        // The timestamp is written whenever the flag bit is set, even when it is zero.
        if ((flags & 0x02) == 0x02) {
            out.putInt(timestamp);
        }
    }

    /**
     * Reads the element from a given incoming byte buffer.
     *
     * This method will extract all the relevant fields from the byte buffer and place the outcome
     * of the operation in the main fields.
     *
     * @param in an input ByteBuffer containing location information data
     */
    @Override
    protected final void readBody(ByteBuffer in) {
        // FLAGS(8 bits): location type in the upper 4 bits, bit 1 marks a trailing timestamp
        flags = in.get();

        // LENGTH(16 bits)
        length = in.getShort();

        // TOKEN(16 bits), a service entry identifier.
        token = in.getShort();

        // PAYLOAD LENGTH(16 bits) followed by the payload
        int dataLength = in.getShort() & 0xffff;
        // This rejects a payload that overruns the buffer with a descriptive
        // IllegalArgumentException instead of BufferUnderflowException.
        if (dataLength > in.remaining()) {
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " payload length: " + dataLength + " available: " + in.remaining());
        }
        data = new byte[dataLength];
        in.get(data);
        // The timestamp is not length-checked. If fewer than four bytes remain, getInt throws
        // BufferUnderflowException.
        if ((flags & 0x02) == 0x02) { // timestamp flag
            timestamp = in.getInt();
        }
    }

    /**
     * Builds the location value from the decoded fields
     * @return the decoded location value
     */
    @Override
    protected final BaseMessage createValue() {
        LocationValue entry = new LocationValue();
        FlaggedItem flaggedItem = new FlaggedItem();
        // For flags 0x32, the type code is 3 and the timestamp bit is set.
        LocationType type = LocationType.fromCode(((flags >>> 0x04) & 0x0f));
        flaggedItem.setLocationType(type);
        // The flag bit, not the timestamp's value, marks the value as carrying a timestamp.
        if ((flags & 0x02) == 0x02) {
            flaggedItem.setHasTimestamp(true);
        }

        Payload payload;
        // One location type gets a FixedPayload, and every other type gets a plain Payload.
        switch (type) {
            case CISCO:
                payload = new FixedPayload();
                break;
            default:
                payload = new Payload();
                break;
        }
        payload.setData(data);

        ShortValueElement tokenElement = new ShortValueElement();
        tokenElement.setValue(token);

        entry.setFlags(flaggedItem);
        entry.setToken(tokenElement);
        entry.setPayload(payload);
        if (flaggedItem.hasTimestamp()) {
            entry.setTimestamp(timestamp);
        }
        return entry;
    }

    /**
     * Calculate the number of bytes required to (un)marshall this element
     *
     * @return number of bytes required by this element
     */
    @Override
    protected final int computeLength(BaseMessage value) {
        // These are preconditions for the dereferences below. They are only enforced when
        // assertions are enabled.
        assert value != null && ((LocationValue)value).getFlags() != null && ((LocationValue)value)
                .getFlags().getLocationType() != null && ((LocationValue)value)
                .getPayload() != null && ((LocationValue)value).getPayload().getData() != null;
        LocationValue entry = (LocationValue)value;

        // FLAGS(8 bits): location type in the upper 4 bits, bit 1 marks a trailing timestamp
        flags = (byte)((entry.getFlags().getLocationType().getCode() & 0x0f) << 0x04);
        // Fields left from an element this codec encoded or decoded before start again from zero.
        length = 0;
        token = 0;
        // LENGTH counts token, payload length, payload and timestamp. With a timestamp and a
        // 10-byte payload it is 4 + 2 + 12 = 18, and the method returns 21, the full body size.
        if (entry.getFlags().hasTimestamp()) {
            flags |= 0x02;
            length = 0x04; // 4-byte
            timestamp = entry.getTimestamp();
        }

        // TOKEN(16 bits), a service entry identifier, optional field.
        if (entry.getToken() != null) {
            // Without details, the token stays at its initial value of 0.
            token = entry.getToken().getValue();
        }
        // Two bytes for the token field, which is always written.
        length += 2;

        // PAYLOAD LENGTH(16 bits) followed by the payload
        length += entry.getPayload().getLength() + 2;
        data = entry.getPayload().getData();

        // Set length: 3-bytes (header) + body
        return length + 3;
    }
}
