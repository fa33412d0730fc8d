package app.log.model;

/**
 * Device info response: the service descriptor as header and the device info,
 * both null until set.
 */
public final class GetDeviceInfoResponse extends ResponseMessage {

    private ServiceDescriptorBody header;
    private DeviceInfo deviceInfo;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader(ServiceDescriptorBody header) {
        this.header = header;
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
