package app.log.model;

/**
 * Attachment request: the measurement options, the device category and the MAC address. Every
 * field starts null.
 */
public final class AttachmentRequestBody extends RequestMessage {

    private MeasurementOptions options;
    private CategoryScope category;
    private MacAddress macAddress;

    public final MeasurementOptions getOptions() {
        return options;
    }

    public final void setOptions( MeasurementOptions options ) {
        this.options = options;
    }

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory( CategoryScope category ) {
        this.category = category;
    }

    public final MacAddress getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress( MacAddress macAddress ) {
        this.macAddress = macAddress;
    }
}
