package app.log.model;

/**
 * Attachment request: the measurement options, the device category and the MAC address. Every
 * field starts null.
 */
public final class AttachmentRequest extends RequestMessage {

    private CapabilitySet primary;
    private ScopeSetting record;
    private MacAddress secondary;

    public final CapabilitySet getPrimary() {
        return primary;
    }

    public final void setPrimary( CapabilitySet primary ) {
        this.primary = primary;
    }

    public final ScopeSetting getRecord() {
        return record;
    }

    public final void setRecord( ScopeSetting record ) {
        this.record = record;
    }

    public final MacAddress getSecondary() {
        return secondary;
    }

    public final void setSecondary( MacAddress secondary ) {
        this.secondary = secondary;
    }
}
