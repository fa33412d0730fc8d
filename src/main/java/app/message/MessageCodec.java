/*
 * Turns a whole Message into a ByteBuffer and back.
 */
package app.message;

import app.log.model.Message;

import java.nio.ByteBuffer;

public interface MessageCodec {
	ByteBuffer encode(Message message);

	Message decode(ByteBuffer buffer);
}
