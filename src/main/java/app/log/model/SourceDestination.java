package app.log.model;

/**
 * Device info response: the service descriptor as destination and the device info as source,
 * both null until set.
 */
public final class SourceDestination extends ResponseMessage {

    private ServiceDescriptorBody destination;
    private ScopeName source;

    public final ServiceDescriptorBody getDestination() {
        return destination;
    }

    public final void setDestination(ServiceDescriptorBody destination) {
        this.destination = destination;
    }

    public final ScopeName getSource() {
        return source;
    }

    public final void setSource(ScopeName source) {
        this.source = source;
    }
}
