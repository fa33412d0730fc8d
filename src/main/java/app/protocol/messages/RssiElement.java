/*
 * Reads and writes a list of RSSI measurements as one count byte followed by 13-byte entries: MAC,
 * flags, antenna id, RSSI and a 4-byte timestamp. computeLength serializes the whole body into
 * data up front, and writeBody only copies it out. On the read side, readBody keeps a slice of the
 * received body for createValue to parse.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.RssiMeasurement;
import app.log.model.MacAddress;
import app.log.model.RssiMeasurements;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RssiElement extends ElementCodec {

	private ByteBuffer data;
	private int count;

	public RssiElement(ElementType elementType) {
		super(elementType);
	}

	public RssiElement() {
		super(ElementType.AP_RSSI_MEASUREMENTS);
	}

	@Override
	protected final void writeBody(ByteBuffer buffer) {
		assert buffer.remaining() >= data.capacity(): "Buffer Overflow - not enough space to write message element";
		// put copies from data's position to its limit and leaves data at its limit, so the body
		// built by computeLength is written out once.
		buffer.put(data);
	}

	@Override
	protected final void readBody(ByteBuffer buffer) {
		int avail = this.getBodyLength();
		count = buffer.get(buffer.position()) & 0xff; // read entry
		// count
		// without
		// consuming
		// it
		// one count byte, then 13 bytes per entry (6 MAC, flags, priority, count, 4 limit)
		if (avail < 1 + count * 13) {
			LogFacade.info("Not enough data for element(elmtType,count,avail,buffer)", this.elementType, count,
					avail, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException("Not enough data for element: " + this.elementType + " count: " + count
					+ " available: " + avail);
		}
		// The slice starts at the count byte and is limited to the body length, and advancing the
		// outer buffer by avail moves it past this element. Three entries need 40 bytes.
		this.data = buffer.slice();
		this.data.limit(avail);
		buffer.position(buffer.position() + avail);
	}

	@Override
	protected final BaseMessage createValue() {
		RssiMeasurements value = new RssiMeasurements();
		this.count = this.data.get() & 0xff;
		List<RssiMeasurement> updates = new ArrayList<RssiMeasurement>();

		byte[] macNext = new byte[6];
		// Entries are read until the slice is exhausted, so the number parsed follows the body
		// length kept by readBody.
		while (this.data.hasRemaining()) {
			RssiMeasurement update = new RssiMeasurement();

			this.data.get(macNext);
			update.setApMacAddress(MacAddress.fromBytes(macNext).getAddress());
			byte flags = this.data.get();
			update.setIfSlotId(flags);
			if (((flags >> 7) & 1) == 1) {
				update.setIfSlotId((byte) (flags & 0x07));
				update.setCachedKind((byte) ((flags & 0x78) >> 3));
			}
			update.setAntennaId(this.data.get());
			update.setRssi(this.data.get());
			update.setTimestamp(this.data.getInt());

			updates.add(update);
		}
		value.setMeasurements(updates);
		return value;
	}

	@Override
	protected final int computeLength(BaseMessage val) {
		RssiMeasurements value = (RssiMeasurements) val;

		List<RssiMeasurement> state = value.getMeasurements();
		this.count = state.size();
		assert this.count <= 255 : "Very large value for entries";
		// The capacity is exact: 1 + 13 × count, which is 40 bytes for three entries. The count
		// fits in one byte, hence the 255 assertion.
		this.data = ByteBuffer.allocate(1 + this.count * 13);
		this.data.put((byte) this.count);

		for (RssiMeasurement entry : state) {
			this.data.put(MacAddress.toBytes(entry.getApMacAddress()));
			byte kind = entry.getIfSlotId();
			byte cachedKind = entry.getEffectiveKind();
			byte flags = (byte) (kind & 0x07);
			if (cachedKind != -1) {
				flags = (byte) (0x80 | (cachedKind << 3) & 0x78 | kind & 0x07);
			}
			this.data.put(flags);
			this.data.put(entry.getAntennaId());
			this.data.put((byte) entry.getRssi());
			this.data.putInt(entry.getTimestamp());
		}
		// flip sets the limit to the bytes written and the position to zero, so remaining() is the
		// body length and writeBody copies from the start.
		this.data.flip();
		return this.data.remaining();
	}
}
