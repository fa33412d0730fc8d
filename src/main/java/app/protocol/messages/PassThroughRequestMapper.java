package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.ElementCodecFactory;
import app.log.model.PassthroughRequest;
import app.message.Message;
import app.message.MessageType;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Carries a whole frame as opaque bytes, with no element parsing.
 */
public final class PassThroughRequestMapper extends Message {

	/**
	 * Left empty: this message has no known element types.
	 */
	private static Set passThroughTypes = new HashSet();

	private byte[] payload;
	/**
	 * Set by encodeElements, or on decoding from the id in the carried frame.
	 */
	private MessageType carriedType;

	// CTOR
	PassThroughRequestMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.PASSTHROUGH_REQUEST, passThroughTypes, mapperFactory);
	}

	/* (non-Javadoc)
	 * @see app.message.Message#readFrom(java.nio.ByteBuffer)
	 */
	@Override
	public final void readFrom(ByteBuffer buffer) {
		int hlen = buffer.remaining();
		// With fewer than 4 bytes, the method logs and returns, and payload keeps its previous
		// value.
		if (hlen < 4) {
			// at least 4 bytes needed for the message header
			LogFacade.info("PassThroughRequestMapper#prepare", "Buffer Underflow - not enough data to read message header");
			return;
		}

		// retain passthru data from input buffer
		payload = new byte[hlen];
		buffer.get(payload);

		// flip sets the limit to the end position and the position to 0, so the buffer can be read
		// again from index 0.
		buffer.flip();
	}

	/* (non-Javadoc)
	 * @see app.message.Message#writeElements(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeElements(ByteBuffer buffer) {
		buffer.put(payload);
	}

	/* (non-Javadoc)
	 * @see app.message.Message#getType()
	 */
	@Override
	public final MessageType getType() {
		return this.carriedType;
	}

	// Message interface

	/* (non-Javadoc)
	 * @see app.message.Message#createContext()
	 */
	@Override
	protected final app.log.model.Message createContext() {
		PassthroughRequest request = new PassthroughRequest();
		request.setData(payload);
		
		// message id from the first two payload bytes; the looked-up type is kept for getType
		int msgId = 0;
		// Big-endian: bytes 0x01 0x02 give 258. This needs at least 2 payload bytes.
		msgId |= (payload[0] & 0xff) << 8;
		msgId |= payload[1] & 0xff;
		this.carriedType = MessageType.fromId(msgId);
		
		return request;
	}

	/* (non-Javadoc)
	 * @see app.message.Message#encodeElements(app.log.model.Message)
	 */
	@Override
	protected final int encodeElements(app.log.model.Message context) {
		PassthroughRequest request = (PassthroughRequest)context;
		int length = 0;
		
		if (request.getData() != null) {
			length += request.getData().length;
			payload = request.getData();
		}
		
		// The kind is taken even when the data is null.
		this.carriedType = request.getKind();
		
		return length;		
	}

}
