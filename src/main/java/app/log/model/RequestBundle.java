package app.log.model;

/**
 * Attachment request: the measurement options, the device category and the MAC address. Every
 * field starts null.
 */
public final class RequestBundle extends RequestMessage {

    private MeasurementOptions primary;
    private CategoryScope record;
    private MacAddress secondary;

    public final MeasurementOptions getPrimary() {
        return primary;
    }

    public final void setPrimary( MeasurementOptions primary ) {
        this.primary = primary;
    }

    public final CategoryScope getRecord() {
        return record;
    }

    public final void setRecord( CategoryScope record ) {
        this.record = record;
    }

    public final MacAddress getSecondary() {
        return secondary;
    }

    public final void setSecondary( MacAddress secondary ) {
        this.secondary = secondary;
    }
}
