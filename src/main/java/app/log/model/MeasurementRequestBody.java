package app.log.model;

/**
 * Measurement request with a source scope, a name and a capability set. getType() reports
 * REQUEST, and every field starts null.
 */
public final class MeasurementRequestBody extends RequestMessage {

    private CategoryScope category;
    private String macAddress;
    private MeasurementOptions capabilities;

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory( CategoryScope category ) {
        this.category = category;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress( String macAddress ) {
        this.macAddress = macAddress;
    }

    public final MeasurementOptions getCapabilities() {
        return capabilities;
    }

    public final void setCapabilities( MeasurementOptions capabilities ) {
        this.capabilities = capabilities;
    }

}
