package app.log.model;

/**
 * Attachment request: the measurement options, the device category and the MAC address. Every
 * field starts null.
 */
public final class AttachmentRequestBody extends RequestMessage {

    private CapabilitySet options;
    private ScopeSetting category;
    private MacAddress macAddress;

    public final CapabilitySet getOptions() {
        return options;
    }

    public final void setOptions( CapabilitySet options ) {
        this.options = options;
    }

    public final ScopeSetting getCategory() {
        return category;
    }

    public final void setCategory( ScopeSetting category ) {
        this.category = category;
    }

    public final MacAddress getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress( MacAddress macAddress ) {
        this.macAddress = macAddress;
    }
}
