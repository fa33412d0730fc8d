package app.log.model;

/**
 * The reason of a device action (DEVICE_ACTION_REASON_CODE element); null until set.
 */
public final class DeviceActionReason extends BaseMessage {

    private ReasonCode reason;

    public final ReasonCode getReason() {
        return reason;
    }

    public final void setReason(ReasonCode reason) {
        this.reason = reason;
    }
}
