/*
 * Reads and writes a neighbor report element: one count byte followed by fixed 15-byte entries.
 * readBody checks the length and keeps a slice of the body, which createValue then parses into
 * ApNeighborReport entries. On the write side, computeLength stores the report that writeBody
 * later serializes, so computeLength must run first.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ApEntry;
import app.log.model.ApNeighborReport;
import app.log.model.BaseMessage;
import app.log.model.EntryState;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class NeighborReportElement extends ElementCodec {

	private ApNeighborReport reportList;
	private ByteBuffer slice;

	protected NeighborReportElement() {
		super(ElementType.AP_NEIGHBOR_REPORT);
	}

	@Override
	protected final void writeBody(ByteBuffer buffer) {
		List<ApEntry> neighbors = reportList.getNeighbors();
		buffer.put((byte) neighbors.size());
		for (ApEntry ap : neighbors) {
			buffer.put(MacAddress.toBytes(ap.getName()));
			byte kind = ap.getRawType();
			byte logicalKind = ap.getType();
			// Bits 0-2 hold the raw type. When a logical type is set, bit 7 flags it and bits 3-6
			// hold it: raw 5 with logical 3 gives 0x80 | 0x18 | 0x05 = 0x9D.
			byte flags = (byte) (kind & 0x07);
			if (logicalKind != -1) {
				flags = (byte) (0x80 | (logicalKind << 3) & 0x78 | kind & 0x07);
			}
			buffer.put(flags);
			buffer.put(ap.getChannel());
			buffer.put(ap.getBand());
			buffer.put((byte) ap.getPort());
			// The state code occupies the top three bits of the byte, so code 2 is written as
			// 0x40.
			buffer.put((byte) (((ap.getState().getCode()) & 0x07) << 5));
			buffer.putInt(ap.getTimeout());
		}
	}

	@Override
	protected final void readBody(ByteBuffer buffer) {
		int avail = getBodyLength();
		// The count is peeked with an absolute get, which leaves the position on the count byte so
		// the slice below starts with it. For a count of 2 the body needs at least 31 bytes.
		int count = buffer.get(buffer.position()) & 0xff;
		// one count byte, then 15 bytes per entry (6 MAC, flags, channel, band, port, state, 4 timeout)
		if (avail < 1 + count * 15) {
			LogFacade.info("Not enough data for element(elmtType,count,avail,buffer)", this.elementType,
					count, avail, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException("Not enough data for element: " + this.elementType + " count: " + count
					+ " available: " + avail);
		}

		this.slice = buffer.slice();
		this.slice.limit(avail);
		buffer.position(buffer.position() + avail);
	}

	@Override
	protected final BaseMessage createValue() {

		this.reportList = new ApNeighborReport();
		// The count byte drives the loop; readBody checked that the body holds that many entries.
		int count = slice.get() & 0xff;

		List<ApEntry> entries = new ArrayList<>();
		byte[] macNext = new byte[6];
		for (int i = 0; i < count; i++) {
			ApEntry entry = new ApEntry();
			slice.get(macNext);
			entry.setName(MacAddress.fromBytes(macNext).getAddress());
			byte flags = slice.get();
			entry.setRawType(flags);
			// Without bit 7, the raw type keeps the whole flags byte; with it, 0x9D splits back
			// into raw 5 and logical 3.
			if (((flags >> 7) & 1) == 1) {
				entry.setRawType((byte) (flags & 0x07));
				entry.setType((byte) ((flags & 0x78) >> 3));
			}
			entry.setChannel(slice.get());
			entry.setBand(slice.get());
			entry.setPort((short) (slice.get() & 0xff));
			// The byte is sign-extended before the shift, so the 0x07 mask is what recovers codes
			// 4-7, for example 0xA0 back to 5.
			entry.setState(EntryState.fromCode((slice.get() >>> 5) & 0x07));
			entry.setTimeout(slice.getInt());
			entries.add(entry);
		}
		this.reportList.setNeighbors(entries);
		return this.reportList;
	}

	@Override
	protected final int computeLength(BaseMessage value) {
		ApNeighborReport apList = (ApNeighborReport) value;
		reportList = apList;
		return 1 + 15 * apList.getNeighbors().size();
	}
}
