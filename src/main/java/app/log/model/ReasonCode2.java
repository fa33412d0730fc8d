package app.log.model;

/**
 * The reason of a device action (DEVICE_ACTION_REASON_CODE element); null until set.
 */
public final class ReasonCode2 extends BaseMessage {

    private ReasonCode3 reason;

    public final ReasonCode3 getReason() {
        return reason;
    }

    public final void setReason(ReasonCode3 reason) {
        this.reason = reason;
    }
}
