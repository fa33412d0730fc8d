/*
 * Encodes a six-byte REPORT_SCHEDULE body as two level/offset pairs, each a one-byte level
 * followed by a two-byte offset. readBody slices the body for createValue, and computeLength fills
 * elementData for writeBody, so each pair of methods shares that field.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ReportSchedule;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class ReportScheduleElement extends ElementCodec {

    /**
     * Body size: 1 + 2 for the primary pair plus 1 + 2 for the secondary pair.
     */
    private int length = 6;

    public ReportScheduleElement() {
        super(ElementType.REPORT_SCHEDULE);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        if ((bfrLength = getBodyLength()) < length) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        // Fields are read in wire order, and the offsets come back as signed shorts, so 0xFFFF
        // reads as -1.
        final byte primaryLevel = this.elementData.get();
        final short primaryOffset = this.elementData.getShort();

        final byte secondaryLevel = this.elementData.get();
        final short secondaryOffset = this.elementData.getShort();

        final ReportSchedule schedule = new ReportSchedule();

        schedule.setPrimaryLevel(primaryLevel);
        schedule.setPrimaryOffset(primaryOffset);
        schedule.setSecondaryLevel(secondaryLevel);
        schedule.setSecondaryOffset(secondaryOffset);

        return schedule;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final ReportSchedule schedule = (ReportSchedule) message;

        // A new six-byte buffer, big-endian by default, is filled in the same order createValue
        // reads and then flipped, so writeBody copies exactly the bytes written.
        this.elementData = ByteBuffer.allocate(length);

        final byte primaryLevel = schedule.getPrimaryLevel();
        final short primaryOffset = schedule.getPrimaryOffset();
        final byte secondaryLevel = schedule.getSecondaryLevel();
        final short secondaryOffset = schedule.getSecondaryOffset();

        this.elementData.put(primaryLevel);
        this.elementData.putShort(primaryOffset);
        this.elementData.put(secondaryLevel);
        this.elementData.putShort(secondaryOffset);

        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        // writeBody needs computeLength to have run first; the put drains elementData, so a second
        // write would copy nothing.
        assert buffer.remaining() >= length : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
