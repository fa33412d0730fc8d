package app.log.model;

import java.util.List;

/**
 * Capability notification: the location and MSAP service capabilities, the service descriptors,
 * an opaque payload, the context parameters and the time offset. Every field starts null, and the
 * lists are stored by reference.
 */
public final class CapabilityNotificationBody extends NotificationMessage {

    private DeviceFilter locationCapability;
    private List serviceDescriptors;
    private BinaryPayload opaquePayload;
    private List contextParameters;
    private TimeOffset timeOffset;
    private CapabilityFlags msapCapability;

    public final DeviceFilter getLocationCapability() {
        return locationCapability;
    }

    public final void setLocationCapability( DeviceFilter locationCapability ) {
        this.locationCapability = locationCapability;
    }

    public final List getServiceDescriptors() {
        return serviceDescriptors;
    }

    public final void setServiceDescriptors( List serviceDescriptors ) {
        this.serviceDescriptors = serviceDescriptors;
    }

    public final BinaryPayload getOpaquePayload() {
        return opaquePayload;
    }

    public final void setOpaquePayload( BinaryPayload opaquePayload ) {
        this.opaquePayload = opaquePayload;
    }

    public final List getContextParameters() {
        return contextParameters;
    }

    public final void setContextParameters( List contextParameters ) {
        this.contextParameters = contextParameters;
    }

    public final TimeOffset getTimeOffset() {
        return timeOffset;
    }

    public final void setTimeOffset( TimeOffset timeOffset ) {
        this.timeOffset = timeOffset;
    }

    public final CapabilityFlags getMsapCapability() {
        return msapCapability;
    }

    public final void setMsapCapability( CapabilityFlags msapCapability ) {
        this.msapCapability = msapCapability;
    }
}
