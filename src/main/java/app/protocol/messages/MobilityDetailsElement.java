/*
 * Converts mobility details to and from a five-byte element body: one association code byte, then
 * four IPv4 address bytes. computeLength builds the body into valueBuffer and writeBody copies it
 * out. readBody slices the body from the frame and createValue parses it, so each step needs the
 * one before it on the same instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.Association;
import app.log.model.BaseMessage;
import app.log.model.Ipv4Address;
import app.log.model.MobilityDetails;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class MobilityDetailsElement extends ElementCodec {

	private ByteBuffer valueBuffer;

	// CTOR
	public MobilityDetailsElement() {
		super(ElementType.MOBILITY_DETAILS);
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
		// A body under 5 bytes cannot hold the code and the address, so decoding stops here; a
		// longer body passes, and createValue reads only its first 5 bytes.
		int bodyLen = getBodyLength();

		// Fatal error
		if (bodyLen < 5) {
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
				elementType, bodyLen, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException(
				"Not enough data for element: " + elementType + " available: " + bodyLen);
		}

		// read into slice
		valueBuffer = buffer.slice();
		valueBuffer.limit(bodyLen);
		// The slice shares the frame's bytes from the current position. Advancing the frame past
		// the body lets the next element be read right after it.
		buffer.position(buffer.position() + bodyLen);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#createValue()
	 */
	@Override
	protected final BaseMessage createValue() {
		// convert to MobilityDetails
			MobilityDetails descriptor = new MobilityDetails();

			// & 0xff maps the code byte to 0..255, so 0xFF becomes 255, not -1.
			descriptor.setType(Association.fromCode(valueBuffer.get() & 0xff));

			// update the destination address
			byte[] addrbuf = new byte[4];

			// assign remaining bytes
			valueBuffer.get(addrbuf);

			// set address
			descriptor.setLabel(Ipv4Address.fromBytes(addrbuf).getAddress());

			return descriptor;
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#computeLength(app.log.model.BaseMessage)
	 */
	@Override
	protected final int computeLength(BaseMessage context) {
		MobilityDetails descriptor = (MobilityDetails) context;

		valueBuffer = ByteBuffer.allocate(5);			// @IPV4

		valueBuffer.put((byte) descriptor.getType().getCode());
		valueBuffer.put(Ipv4Address.parseBytes(descriptor.getLabel()));
		// flip sets position 0 and limit 5, so 5 is returned and writeBody copies from the start.
		valueBuffer.flip();
		return valueBuffer.remaining();
	}

}
