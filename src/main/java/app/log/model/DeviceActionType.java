package app.log.model;

/**
 * The action code of the DEVICE_ACTION_TYPE element; 0 until set.
 */
public final class DeviceActionType extends BaseMessage {

    private int code;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
