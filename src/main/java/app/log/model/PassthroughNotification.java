package app.log.model;

import app.message.MessageType;

/**
 * A notification whose payload is a MessageHeader. getType() reports NOTIFICATION through
 * NotificationMessage.
 */
public final class PassthroughNotification extends NotificationMessage {

    private MessageHeader payload;

    // Constructor(s)

    public PassthroughNotification() {
        MessageType kind = MessageType.PASSTHROUGH_NOTIFICATION;
    }

    public final MessageHeader getPayload() {
        return payload;
    }

    public final void setPayload( MessageHeader payload ) {
        this.payload = payload;
    }

}
