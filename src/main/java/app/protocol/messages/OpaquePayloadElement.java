/*
 * Carries an element body as raw bytes without interpreting them. readBody copies exactly the
 * declared body length out of the frame, and createValue wraps that array. computeLength keeps the
 * caller's array and returns its length, and writeBody puts it back into the frame.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.OpaquePayload;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class OpaquePayloadElement extends ElementCodec {

	private byte[] payload;

	// CTOR
	public OpaquePayloadElement() {
		super(ElementType.OPAQUE_PAYLOAD);
	}

	// ElementCodec interface

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#writeBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeBody(ByteBuffer buffer) {
		// With no payload set, writeBody puts nothing into the frame.
		if (null != payload) {
			buffer.put(payload);
		}
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#readBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readBody(ByteBuffer buffer) {
		// The declared length must lie between 0 and the bytes left in the frame; a length of 0
		// yields an empty array.
		int bodyLen = getBodyLength();

		// Fatal error
		if (bodyLen < 0 || bodyLen > buffer.remaining()) {
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
				elementType, buffer.remaining(), new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException(
				"Not enough data for element: " + elementType + " length: " + bodyLen
				+ " available: " + buffer.remaining());
		}

		// get the remaining bytes
		payload = new byte[bodyLen];
		buffer.get(payload);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#createValue()
	 */
	@Override
	protected final BaseMessage createValue() {
		OpaquePayload value = new OpaquePayload();
		value.setData(payload);
		return value;
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#computeLength(app.log.model.BaseMessage)
	 */
	@Override
	protected final int computeLength(BaseMessage context) {
		OpaquePayload payloadContext = (OpaquePayload)context;
		// The array is kept by reference, so a change to it before writeBody runs shows up in the
		// output.
		payload = payloadContext.getData();

		return payload.length;
	}

}
