package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.LocationFlags;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * (Un)marshals the location service subscription element, encoded as a 4-byte bitmap of the
 * subscribed information types.
 */
public class LocationServiceSubscriptionElement extends ElementCodec {

    /**
     * Raw data contained by this element. Element contains a 4-byte bitmap
     */
    private byte[] payload;

    /**
     * Initialise the element mapper.
     */
    public LocationServiceSubscriptionElement() {
        super(ElementType.LOCATION_SERVICE_SUBSCRIPTION);
        // A zeroed 4-byte payload means writeBody writes four zero bytes if called before
        // computeLength.
        payload = new byte[4];
    }

    /**
     * Marshalls this element to the given output ByteBuffer (out)
     *
     * @param out an output ByteBuffer where this element will be marshalled
     */
    @Override
    protected final void writeBody(ByteBuffer out) {

        assert out.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";

        out.put(payload);
    }

    /**
     * Reads the underlying element data from the given ByteBuffer (in)
     *
     * @param in an input ByteBuffer containing raw element data
     */
    @Override
    protected final void readBody(ByteBuffer in) {
        // Check if we have enough data
        int bodyLen = getBodyLength();
        // The check uses the declared body length, not in.remaining(). A shorter buffer makes
        // in.get throw BufferUnderflowException.
        if (bodyLen < 4) {
            LogFacade.info("Not enough data for element(elmtType,length,buffer)",
                    elementType, bodyLen, new ByteBufferDump(null, in));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " Length: " + bodyLen);
        }

        // Only the first four bytes are read; the rest of a longer body is skipped.
        payload = new byte[4];
        in.get(payload);
        in.position(in.position() + bodyLen - 4);
    }

    /**
     * Builds the subscription value from the raw payload
     * @return the decoded subscription bitmap
     */
    @Override
    protected final BaseMessage createValue() {

        LocationFlags capabilities = new LocationFlags();

        // Big-endian assembly, so bytes 01 02 03 04 give 0x01020304. The 0xff masks stop a byte
        // such as 0x80 from sign-extending before the shift.
        int subscriptionFlags = (0x000000ff & payload[0]) << 0x18;
        subscriptionFlags |= (0x000000ff & payload[1]) << 0x10;
        subscriptionFlags |= (0x000000ff & payload[2]) << 0x08;
        subscriptionFlags |= (0x000000ff & payload[3]);
        capabilities.setFlags(subscriptionFlags);

        return capabilities;
    }

    /**
     * Calculate and return the number of bytes required to (un)marshall this element
     *
     * @return number of bytes required by this element
     */
    @Override
    protected final int computeLength(BaseMessage value) {

        LocationFlags capabilities = (LocationFlags)value;

        final int subscriptions = capabilities.getFlags();
        // The inverse of createValue, big-endian. 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}.
        payload = new byte[] {
                (byte)((subscriptions & 0xFF000000) >>> 0x18),
                (byte)((subscriptions & 0x00FF0000) >>> 0x10), (byte)((subscriptions & 0x0000FF00) >>> 0x08),
                (byte)(subscriptions & 0x0000000FF)
        };
        return payload.length;
    }
}
