package app.log.model;

/**
 * Device info response: the service descriptor as destination and the device info as source,
 * both null until set.
 */
public final class GetDeviceInfoResponse extends ResponseMessage {

    private MessageHeader destination;
    private DeviceInfo source;

    public final MessageHeader getDestination() {
        return destination;
    }

    public final void setDestination(MessageHeader destination) {
        this.destination = destination;
    }

    public final DeviceInfo getSource() {
        return source;
    }

    public final void setSource(DeviceInfo source) {
        this.source = source;
    }
}
