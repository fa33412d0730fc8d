package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.Association;
import app.log.model.BaseMessage;
import app.log.model.Ipv6Address;
import app.log.model.MobilityDetailsV2;
import app.log.model.Ipv4Address;
import app.message.ElementCodec;
import app.message.ElementType;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * The body is 1 association code byte plus either 4 address bytes (5 total) or 16 address bytes
 * (17 total).
 */
public final class MobilityDetailsV2Element extends ElementCodec {

	private ByteBuffer valueBuffer;

	// CTOR
	protected MobilityDetailsV2Element() {
		super(ElementType.MOBILITY_DETAILS_V2);
	}

	// ElementCodec interface

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#writeBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeBody(ByteBuffer buffer) {
		buffer.put(valueBuffer);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#readBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readBody(ByteBuffer buffer) {
		int bodyLen = getBodyLength();

		// Fatal error
		if (bodyLen < 5) {
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
				elementType, bodyLen, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException(
				"Not enough data for element: " + elementType + " available: " + bodyLen);
		}
		// want to make sure that the length is either 5 or 17.
		if (bodyLen != 5 && bodyLen != 17) {
			// Only bodies of exactly 5 or 17 bytes are accepted.
			LogFacade.info("Invalid length for element (elmtType,avail,buffer)",
				elementType, bodyLen, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException("Invalid length for MobilityDetailsV2 element. Expected 5 or 17. Found:" + bodyLen);
		}

		// read into slice
		valueBuffer = buffer.slice();
		valueBuffer.limit(bodyLen);
		buffer.position(buffer.position() + bodyLen);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#createValue()
	 */
	@Override
	protected final BaseMessage createValue() {
		// convert to MobilityDetails
		MobilityDetailsV2 descriptor = new MobilityDetailsV2();
		descriptor.setType(Association.fromCode(valueBuffer.get() & 0xff));

		// update the destination address
		int addrSize = valueBuffer.remaining();
		// addrSize is bodyLen minus the code byte, so it is 4 or 16.
		byte[] addrbuf = new byte[addrSize];

		// assign remaining bytes
		valueBuffer.get(addrbuf);

		// set address
		if (addrSize == 4) {
			descriptor.setLabel(Ipv4Address.fromBytes(addrbuf).getAddress());
		} else if (addrSize == 16) {
			descriptor.setLabel(Ipv6Address.fromBytes(addrbuf).getValue());
		}
		else {
			LogFacade.info("Invalid length for MobilityDetailsV2 element. Expected 5 or 17. Found:",
				+addrSize + 1);}
		return descriptor;
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#computeLength(app.log.model.BaseMessage)
	 */
	@Override
	protected final int computeLength(BaseMessage context) {
		MobilityDetailsV2 descriptor = (MobilityDetailsV2)context;
		// The label must be non-null: a colon picks the IPv6 encoding.
		String address = descriptor.getLabel();

		if (address.indexOf(':') < 0) {
			// ipv4 address.
			valueBuffer = ByteBuffer.allocate(5);
			valueBuffer.put((byte)descriptor.getType().getCode());
			valueBuffer.put(Ipv4Address.parseBytes(address));
		}
		else if (address.length() <= 39) {
			// ipv6 address, in full or shortened with "::".
			valueBuffer = ByteBuffer.allocate(17);
			valueBuffer.put((byte)descriptor.getType().getCode());
			try {
				// In brackets the text is only parsed as an address, never looked up as a name.
				valueBuffer.put(InetAddress.getByName("[" + address + "]").getAddress());
			} catch (UnknownHostException e) {
				throw new IllegalArgumentException("Invalid IPv6 address: " + address, e);
			}
		}
		else {
			LogFacade.info("Invalid length for MobilityDetailsV2 element. Expected IPAddress string lenght of at most 39. Found:",
				address.length());
		}
		// The flip leaves the 5 or 17 written bytes ready for writeBody.
		valueBuffer.flip();
		return valueBuffer.remaining();
	}

}
