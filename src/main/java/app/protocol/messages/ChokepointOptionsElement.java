/*
 * Converts chokepoint options, three bytes of major, minor and patch, to and from a
 * ChokepointOptions object. The top bit of the patch byte carries the range unit, and the low
 * seven bits carry the patch number. computeLength stores the model for writeBody, and readBody
 * slices the body for createValue.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ChokepointOptions;
import app.log.model.RangeUnit;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class ChokepointOptionsElement extends ElementCodec {
    private ByteBuffer buffer;
    private ChokepointOptions value;

    protected ChokepointOptionsElement() {
        super(ElementType.CHOKEPOINT_OPTIONS);
    }

    protected final void writeBody(ByteBuffer buffer) {
        buffer.put(value.getMajor());
        buffer.put(value.getMinor());
        byte patch = value.getPatch();
        // The high bit is cleared for POINT_ONE_METER and set for POINT_FIVE_METER, so patch 5
        // with POINT_FIVE_METER is written as 0x85. For any other extension, the byte goes out as
        // given.
        switch (value.getExtension()) {
            case POINT_ONE_METER:
                patch &= 0x7F;
                break;
            case POINT_FIVE_METER:
                patch |= 0x80;
                break;
            default:
                break;
        }
        buffer.put(patch);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int elementLength = getBodyLength();
        if (elementLength < 3) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, elementLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + elementLength);
        }
        this.buffer = buffer.slice();
        this.buffer.limit(elementLength);
        buffer.position(buffer.position() + elementLength);
    }

    @Override
    protected final BaseMessage createValue() {
        value = new ChokepointOptions();

        value.setMajor(buffer.get());
        value.setMinor(buffer.get());
        byte patch = buffer.get();
        value.setPatch((byte) (patch & 0x7F));
        // The byte is widened to int before the shift, and masking with 0x01 still isolates its
        // top bit: 0x85 gives patch 5 and unit code 1.
        value.setExtension(RangeUnit.fromCode(patch >>> 7 & 0x01));

        return value;
    }

    @Override
    protected final int computeLength(BaseMessage value) {
        this.value = (ChokepointOptions) value;
        return 3;
    }
}
