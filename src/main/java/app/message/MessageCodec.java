package app.message;

import app.log.model.Message;

import java.nio.ByteBuffer;

/**
 * A single instance both encodes and decodes whole messages between Message and ByteBuffer.
 */
public abstract interface MessageCodec {
	public abstract ByteBuffer encode(Message message);

	public abstract Message decode(ByteBuffer buffer);
}
