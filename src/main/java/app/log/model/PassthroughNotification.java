package app.log.model;

import app.message.MessageType;

/**
 * A notification whose payload is a ServiceDescriptorBody. getType() reports NOTIFICATION through
 * NotificationMessage.
 */
public final class PassthroughNotification extends NotificationMessage {

    private ServiceDescriptorBody payload;

    // Constructor(s)

    public PassthroughNotification() {
        MessageType kind = MessageType.PASSTHROUGH_NOTIFICATION;
    }

    public final ServiceDescriptorBody getPayload() {
        return payload;
    }

    public final void setPayload( ServiceDescriptorBody payload ) {
        this.payload = payload;
    }

}
