package app.log.model;

/**
 * A notification whose payload is a ServiceDescriptorBody. getType() reports NOTIFICATION through
 * NotificationMessage.
 */
public final class PassthroughNotification extends NotificationMessage {

    private ServiceDescriptorBody payload;

    // Constructor(s)

    public PassthroughNotification() {
    }

    public final ServiceDescriptorBody getPayload() {
        return payload;
    }

    public final void setPayload( ServiceDescriptorBody payload ) {
        this.payload = payload;
    }

}
