package app.log.model;

/**
 * The device name carried by the DEVICE_INFO element; null until set.
 */
public final class DeviceInfo extends BaseMessage {

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
