/*
 * Passes a response body through as raw bytes, with no elements. encodeElements keeps the
 * response's data array and kind, writeElements puts those bytes into the frame unchanged, and
 * getType reports the kept kind rather than a fixed type. Decoding reads nothing, so createContext
 * returns an empty response.
 */
package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.PassthroughResponse;
import app.message.Message;
import app.message.MessageType;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public final class PassThroughResponseMapper extends Message {

	/**
	 * An empty set, so no element types are accepted.
	 */
	private static Set passThroughTypes = new HashSet();

	private byte[] payload;
	private MessageType carriedType;

	// CTOR
	PassThroughResponseMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.PASSTHROUGH_RESPONSE, passThroughTypes, mapperFactory);
	}

	/* (non-Javadoc)
	 * @see app.message.Message#writeElements(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeElements(ByteBuffer buffer) {
		buffer.put(payload);
	}

	/* (non-Javadoc)
	 * @see app.message.Message#readElements(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readElements(ByteBuffer buffer) {
	}

	/* (non-Javadoc)
	 * @see app.message.Message#getType()
	 */
	@Override
	public final MessageType getType() {
		// Null until encodeElements has run with non-null data.
		return this.carriedType;
	}

	// Message interface

	/* (non-Javadoc)
	 * @see app.message.Message#createContext()
	 */
	@Override
	protected final app.log.model.Message createContext() {
		return new PassthroughResponse();
	}
	
	@Override
	protected final int encodeElements(app.log.model.Message context) {
		PassthroughResponse response = (PassthroughResponse)context;
		int length = 0;
		
		if (response.getData() != null) {
			length += response.getData().length;
			payload = response.getData();
			// The kind is stored only together with data; with null data, length stays 0 and both
			// fields keep their earlier values.
			carriedType = response.getKind();
		}
		
		return length;		
	}
}
