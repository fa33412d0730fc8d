package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ErrorInfo;
import app.log.model.ErrorReason;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * The location result element carries a one-byte error reason for a session in a location
 * response.
 */
public class LocationResultElement extends ElementCodec {

    /**
     * Raw data contained within this location result element.
     */
    private byte[] payload;

    /**
     * Constructs a new instance of this location result element mapper.
     */
    public LocationResultElement() {
        super(ElementType.LOCATION_RESULT);
    }

    /**
     * Writes this location result element to the output ByteBuffer
     *
     * @param out an output ByteBuffer where this element will be written
     */
    @Override
    protected final void writeBody(ByteBuffer out) {

        // The body is always exactly one byte, the payload built by computeLength.
        assert out.remaining() > 0 : "Buffer Overflow - not enough space to write message element";

        // payload must have been set by computeLength or readBody first.
        out.put(payload);
    }

    /**
     * Reads the location result element from a given incoming byte buffer.
     *
     * @param message an input ByteBuffer containing element data
     */
    @Override
    protected final void readBody(ByteBuffer message) {
        // Check if contains enough data for at lest one element
        if (message.remaining() <= 0) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, message.remaining(), new ByteBufferDump(null, message));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                    " available: " + message.remaining());
        }

        // Exactly one byte is consumed. Any further bytes stay in the buffer.
        payload = new byte[1];
        message.get(payload);
    }

    /**
     * Builds the error info value from the raw payload
     * @return the decoded error info
     */
    @Override
    protected final BaseMessage createValue() {
        ErrorInfo errorInfo = new ErrorInfo();
        // The reason sits in the upper nibble, and the low reserved nibble is ignored. For example
        // 0x50 gives code 5, and 0xF0 gives 15 because the mask strips the sign bits from the
        // shift.
        errorInfo.setReason( ErrorReason.fromCode( ((payload[0] >>> 0x04) & 0x0f) ) );
        return errorInfo;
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
        ErrorInfo errorInfo = (ErrorInfo)value;

        // REASON(4 bits)|RESERVED(4 bits)|
        // RESERVED - set to zero on transmission
        payload = new byte[1];
        // Only four bits of the code fit. Code 5 gives 0x50, while 0x13 would become 0x30. The low
        // nibble stays zero.
        payload[0] = (byte) ((errorInfo.getReason().getCode() & 0x0f) << 4);
        return payload.length;
    }

}
