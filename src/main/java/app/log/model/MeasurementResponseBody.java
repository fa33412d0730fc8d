package app.log.model;

import java.util.List;

/**
 * Measurement response with a header, a target and a list of entries.
 */
public final class MeasurementResponseBody extends ResponseMessage {

    /**
     * All fields start null until set. The entries list is kept by reference, so later changes by
     * the caller show through getEntries.
     */
    private MessageHeader device;
    private IntValueElement getTarget;
    private List entries;

    public final MessageHeader getDevice() {
        return device;
    }

    public final void setDevice(MessageHeader device) {
        this.device = device;
    }

    public final IntValueElement getTarget() {
        return getTarget;
    }

    public final void setTarget(IntValueElement target) {
        this.getTarget = target;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
