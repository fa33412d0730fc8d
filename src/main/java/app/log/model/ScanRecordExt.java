package app.log.model;

import java.util.List;

/**
 * Scan record response with a header, a target and a list of entries.
 */
public final class ScanRecordExt extends ResponseMessage {

    /**
     * All fields start null until set. The entries list is kept by reference, so later changes by
     * the caller show through getEntries.
     */
    private ServiceDescriptorBody device;
    private IntValueElement getTarget;
    private List entries;

    public final ServiceDescriptorBody getDevice() {
        return device;
    }

    public final void setDevice(ServiceDescriptorBody device) {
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
