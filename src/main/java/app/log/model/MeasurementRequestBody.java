package app.log.model;

/**
 * Measurement request with a source scope, a name and a capability set. getType() reports
 * REQUEST, and every field starts null.
 */
public final class MeasurementRequestBody extends RequestMessage {

    private CategoryScope source;
    private String name;
    private MeasurementOptions capabilities;

    public final CategoryScope getSource() {
        return source;
    }

    public final void setSource( CategoryScope source ) {
        this.source = source;
    }

    public final String getName() {
        return name;
    }

    public final void setName( String name ) {
        this.name = name;
    }

    public final MeasurementOptions getCapabilities() {
        return capabilities;
    }

    public final void setCapabilities( MeasurementOptions capabilities ) {
        this.capabilities = capabilities;
    }

}
