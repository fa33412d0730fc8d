package app.log.model;

/**
 * Message type and length.
 */
public final class ServiceDescriptorBody extends BaseMessage {

    private ServiceType messageType;
    /**
     * Any int is accepted, negatives included; nothing here ties it to a payload size.
     */
    private int length;

    public final ServiceType getMessageType() {
        return messageType;
    }
    public final void setMessageType(final ServiceType messageType) {
        this.messageType = messageType;
    }
    public final int getLength() {
        return length;
    }
    public final void setLength(final int length) {
        this.length = length;
    }

}
