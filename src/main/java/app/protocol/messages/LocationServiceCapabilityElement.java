package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.LocationServiceCapability;
import app.log.model.LocationCapabilityFlag;
import app.log.model.LocationFormatFlags;
import app.log.model.LocationTypeFlags;
import app.log.model.SiteFlag;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.util.Set;

/**
 * This element specifies the capabilities of the location services as a 4-byte set of flag
 * fields.
 */
public class LocationServiceCapabilityElement extends ElementCodec {

    /**
     * Raw data contained within this Location Service Capability element.
     */
    private byte[] payload;

    /**
     * Constructs a new instance of this Location Service Capability element
     */
    public LocationServiceCapabilityElement() {
        super(ElementType.LOCATION_SERVICE_CAPABILITY);
    }

    /**
     * Writes this Location Service Capability element to the output ByteBuffer
     *
     * @param out an output ByteBuffer where this element will be written
     */
    @Override
    protected final void writeBody(ByteBuffer out) {

        // The body is always the four bytes built by computeLength.
        assert out.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";

        out.put(payload);
    }

    /**
     * Reads the Location Service Capability Element element from a given incoming byte buffer.
     *
     * @param message an input ByteBuffer containing serviceCapability data
     */
    @Override
    protected final void readBody(ByteBuffer message) {
        // Check if contains enough data for at lest one element
        if (message.remaining() < 4) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, message.remaining(), new ByteBufferDump(null, message));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " available: " + message.remaining());
        }

        // Exactly four bytes are consumed. Byte 0 is reserved and not decoded.
        payload = new byte[4];
        message.get(payload);
    }

    /**
     * Builds the device filter from the raw payload
     * @return the decoded device filter
     */
    @Override
    protected final BaseMessage createValue() {
        LocationServiceCapability deviceFilter = new LocationServiceCapability();

        // RESERVED(8 bits)|LOCATION(8 bits)|TYPE(4) SOURCE(4)|FORMAT(8 bits)|
        // RESERVED - set to zero on transmission

        deviceFilter.setCategories(LocationCapabilityFlag.fromMask(0x000000ff & payload[1]));
        // Byte 2 holds two nibbles. For 0x3A, the type mask is 3 (upper) and the source mask is
        // 0xA (lower). Masking with 0xff first keeps a negative byte from sign-extending.
        deviceFilter.setTypes(LocationTypeFlags.fromMask(((0x000000ff & payload[2]) >>> 0x04) & 0x0f));
        deviceFilter.setSources(SiteFlag.fromMask((0x000000ff & payload[2]) & 0x0f));

        deviceFilter.setFlags(LocationFormatFlags.fromMask(0x000000ff & payload[3]));
        return  deviceFilter;
    }

    /**
     * Calculate the byte-size of all the data contained by this element.
     *
     * This method will return the correct number of bytes required to (un)marshall this element.
     *
     * @return number of bytes required by this element
     */
    @Override
    protected final int computeLength(BaseMessage value) {
        LocationServiceCapability deviceFilter = (LocationServiceCapability)value;

        // RESERVED(8 bits)|LOCATION(8 bits)|TYPE(4) SOURCE(4)|FORMAT(8 bits)|
        // RESERVED - set to zero on transmission

        payload = new byte[4];
        // Reserved byte, zero on transmission. Bytes 1 to 3 start at zero, so an empty flag set
        // encodes as 0x00.
        payload[0] = (byte) (0);
        payload[1] = (byte) (0);
        // All category flag values are OR-ed into one byte. Bits above 0xff are lost.
        for (LocationCapabilityFlag currFlag : (Set<LocationCapabilityFlag>) deviceFilter.getCategories()) {
            payload[1] |= (byte) (0x000000ff & currFlag.getValue());
        }

        // Other flags
        payload[2] = (byte) (0);
        for (LocationTypeFlags currType : (Set<LocationTypeFlags>) deviceFilter.getTypes()) {
            // Type values keep four bits in the upper nibble, and source values share the same
            // byte in the lower nibble. Values above 15 are truncated.
            payload[2] |= (byte) ((0x0000000f & currType.getValue()) << 4);
        }
        for (SiteFlag currSource : (Set<SiteFlag>) deviceFilter.getSources()) {
            payload[2] |= (byte)(0x0000000f & currSource.getValue());

        }
        payload[3] = (byte) (0);
        for (LocationFormatFlags currFlag : (Set<LocationFormatFlags>) deviceFilter.getFlags()) {
            payload[3] |= (byte) (0x000000ff & currFlag.getValue());
        }
        return payload.length;
    }
}
