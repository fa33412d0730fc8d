/*
 * Handle attached to a log-model message that holds the sequence number and message type written
 * by Message.encode and Message.decode, as plain unsynchronized fields.
 */
package app.message;

import app.log.model.Message;
import app.log.model.MessageHandle;

public final class MessageContext extends MessageHandle {

	public MessageContext(Message msg) {
		super(msg);
	}

	public final int getMessageId() {
		return messageId;
	}

	public final void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public final MessageType getType() {
		return type;
	}

	public final void setType(MessageType type) {
		this.type = type;
	}

	private int messageId;
	private MessageType type;
}
