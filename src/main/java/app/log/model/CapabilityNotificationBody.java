/*
 * Collects the parts of a capability notification in six separate fields. No setter checks a value
 * or relates one field to another, so any subset may be set while the rest stay null. Both lists
 * are raw, so nothing checks their element types on the way in.
 */
package app.log.model;

import java.util.List;

/**
 * Capability notification: the location and MSAP service capabilities, the service descriptors,
 * an opaque payload, the context parameters and the time offset. Every field starts null, and the
 * lists are stored by reference.
 */
public final class CapabilityNotificationBody extends NotificationMessage {

    private LocationServiceCapability locationCapability;
    /**
     * Raw List: the element type is not enforced, so a caller reading it must cast each element to
     * the type it expects.
     */
    private List serviceDescriptors;
    /**
     * A single payload object, held apart from the contextParameters list.
     */
    private OpaquePayload opaquePayload;
    /**
     * Raw List like serviceDescriptors, so the same casting applies when reading it.
     */
    private List contextParameters;
    private TimeOffset timeOffset;
    private MsapServiceCapability msapCapability;

    public final LocationServiceCapability getLocationCapability() {
        return locationCapability;
    }

    public final void setLocationCapability( LocationServiceCapability locationCapability ) {
        this.locationCapability = locationCapability;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this body.
     */
    public final List getServiceDescriptors() {
        return serviceDescriptors;
    }

    public final void setServiceDescriptors( List serviceDescriptors ) {
        this.serviceDescriptors = serviceDescriptors;
    }

    public final OpaquePayload getOpaquePayload() {
        return opaquePayload;
    }

    public final void setOpaquePayload( OpaquePayload opaquePayload ) {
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

    /**
     * Stored in its own field, apart from locationCapability; setting one leaves the other as it
     * was.
     */
    public final MsapServiceCapability getMsapCapability() {
        return msapCapability;
    }

    public final void setMsapCapability( MsapServiceCapability msapCapability ) {
        this.msapCapability = msapCapability;
    }
}
