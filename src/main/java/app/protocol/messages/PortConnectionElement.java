/*
 * Converts a port connection to and from a fixed 25-byte element body. computeLength packs the
 * fields into valueBuffer in the listed layout, and writeBody copies them into the frame. readBody
 * slices the body from the frame, and createValue unpacks the fields in the same order. The two
 * methods must keep that order identical, so any field change belongs in both.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AddressMode;
import app.log.model.BaseMessage;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.LinkSpeed;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class PortConnectionElement extends ElementCodec {

	/**
	 * Holds the packed body between computeLength and writeBody, or between readBody and
	 * createValue.
	 */
	private ByteBuffer valueBuffer;

	// CTOR
	public PortConnectionElement() {
		super(ElementType.PORT_CONNECTION);
	}

	// ElementCodec interface

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#writeBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeBody(ByteBuffer buffer) {
		// 25 is the full body size that computeLength builds.
		assert (buffer.remaining() >= (25)) : "Buffer Overflow - not enough space to write message element";

		// Write PortConnection to buffer
		buffer.put(valueBuffer);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#readBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readBody(ByteBuffer buffer) {
		// A body under 25 bytes is rejected; extra bytes past 25 are sliced along with it but
		// never parsed.
		int bodyLen = getBodyLength();

		// Fatal error
		if (bodyLen < 25) {
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
				elementType, bodyLen, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException(
				"Not enough data for element: " + elementType + " available: " + bodyLen);
		}

		// read into slice
		valueBuffer = buffer.slice();
		valueBuffer.limit(bodyLen);
		// Skipping the whole declared body, not just 25 bytes, keeps the next element aligned.
		buffer.position(buffer.position() + bodyLen);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#createValue()
	 */
	@Override
	protected final BaseMessage createValue() {
		PortConnection linkInfo = new PortConnection();

		// Only the low 3 bits carry the address mode, the same mask used on encode.
		linkInfo.setAddressMode(AddressMode.fromCode(valueBuffer.get() & 0x7));

		// MAC address
		byte[] addrmac = new byte[6];
		valueBuffer.get(addrmac);
		linkInfo.setName(MacAddress.fromBytes(addrmac).getAddress());

		// reserved
		valueBuffer.get();

		byte[] addripv4 = new byte[4];
		valueBuffer.get(addripv4);
		linkInfo.setAddress(Ipv4Address.fromBytes(addripv4).getAddress());

		// These three ints are read big-endian, ByteBuffer's default, which matches putInt on
		// encode.
		linkInfo.setChannel(valueBuffer.getInt());

		linkInfo.setDownstream(valueBuffer.getInt());

		linkInfo.setUpstream(valueBuffer.getInt());

		linkInfo.setSpeed(LinkSpeed.fromCode(valueBuffer.get()));

		return linkInfo;
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#computeLength(app.log.model.BaseMessage)
	 */
	@Override
	protected final int computeLength(BaseMessage context) {
		// The mode code is masked with 7 below, so a code of 9 is sent as 1 and read back as 1.
		PortConnection linkInfo = (PortConnection)context;
		/*
		 * AddressMode                         : Octet (1 byte) [LSB : 3 bits]
		 * 
		 * MacAddress                          : 6 bytes
		 * 
		 * Reserved                            : Octet (1 byte)
		 * 
		 * IPv4                                : 4 bytes
		 * 
		 * Channel                             : 4 bytes
		 * 
		 * Downstream                          : 4 bytes
		 * 
		 * Upstream                            : 4 bytes
		 * 
		 * LinkSpeed                           : Octet (1 byte)
		 */
		valueBuffer = ByteBuffer.allocate(25);

		// AddressMode
		valueBuffer.put((byte)(linkInfo.getAddressMode().getCode() & 7));
		valueBuffer.put(MacAddress.toBytes(linkInfo.getName()));
		valueBuffer.put((byte)(0));		//Reserved
		valueBuffer.put(Ipv4Address.parseBytes(linkInfo.getAddress()));
		valueBuffer.putInt(linkInfo.getChannel());
		valueBuffer.putInt(linkInfo.getDownstream());
		valueBuffer.putInt(linkInfo.getUpstream());

		// LinkSpeed
		if (linkInfo.getSpeed() != null) {
			valueBuffer.put(linkInfo.getSpeed().getCode());
		} else {
			// Without a speed the UNKNOWN code is written, so the body stays 25 bytes.
			valueBuffer.put(LinkSpeed.UNKNOWN.getCode());
		}
		// flip gives limit 25 (1+6+1+4+4+4+4+1) at position 0, ready for writeBody.
		valueBuffer.flip();
		return valueBuffer.remaining();
	}

}
