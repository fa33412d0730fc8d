package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.BatteryPercent;
import app.log.model.BatteryRange;
import app.log.model.BatteryStatus;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Implementation of Battery Status Element
 *
 * The Battery Status Element provides information about the battery status.
 *
 */
public final class BatteryStatusElement extends ElementCodec {

    private ByteBuffer slice;
    private BatteryStatus status;

    public BatteryStatusElement() {
        super(ElementType.BATTERY_STATUS);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {
        byte rangeAndpercent = 0;
        // The first byte packs range into bits 7-5 and percent into bits 4-1, leaving bit 0 zero.
        // For example, range 2 and percent 5 give 0x4A.
        rangeAndpercent |= (status.getRange().getCode() & 0x7) << 5;
        rangeAndpercent |= (status.getPercent().getCode() & 0xF) << 1;

        elmt.put(rangeAndpercent);
        // Days remaining are cut to 16 bits, age to 32 bits. The layout totals 1+2+4+4 = 11 bytes.
        elmt.putShort((short) status.getDaysRemaining());
        elmt.putInt((int) status.getAge());
        elmt.putInt(status.getCount());
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {

        int length = getBodyLength();

        // At least 11 body bytes are required. Any extra bytes stay in the slice but are never
        // read.
        if (length < 11) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, length, new ByteBufferDump(null, elmt));
            throw new IllegalArgumentException(
                    "Not enough data for element: " + elementType
                    + " available: " + length);
        }

        // Decoding is deferred to createValue
        slice = elmt.slice();
        // The limit keeps createValue inside this element's body. Advancing the source position
        // lets the next element start at the right byte.
        slice.limit(length);

        // Skip the element body in the source buffer
        elmt.position(elmt.position() + length);
    }

    @Override
    protected final BaseMessage createValue() {
        status = new BatteryStatus();

        byte rangeAndpercent = slice.get();
        // The byte is widened with its sign before the shift, and the masks drop the copied sign
        // bits.
        status.setRange(BatteryRange.fromCode((rangeAndpercent >>> 5) & 0x7));
        status.setPercent(BatteryPercent
                .fromCode((rangeAndpercent >>> 1) & 0xF));
        // Days remaining and age are read unsigned, while the count stays signed.
        status.setDaysRemaining(slice.getShort() & 0xFFFF);
        status.setAge(slice.getInt() & 0xFFFFFFFFL);
        status.setCount(slice.getInt());

        return status;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        // The value is kept for writeBody. The length is fixed.
        status = (BatteryStatus) message;

        return 11;
    }
}
