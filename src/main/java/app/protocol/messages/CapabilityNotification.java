/*
 * Maps the Capability Notification message between its element codecs and a
 * CapabilityNotificationBody. createContext reads the codecs in any order. It sets single-valued
 * elements (location capability, opaque payload, time offset, MSAP capability) directly on the
 * body, and collects service descriptors and context parameters into lists in arrival order.
 * encodeElements writes the fields back in a fixed order: location capability, descriptors, opaque
 * payload, parameters, time offset, MSAP capability. It adds up the lengths that each marshal call
 * returns. Position links no element to another, so only the order inside each list matters.
 */
package app.protocol.messages;

import app.log.model.ContextParameter;
import app.log.model.OpaquePayload;
import app.log.model.MsapServiceCapability;
import app.log.model.LocationServiceCapability;
import app.log.model.ElementCodecFactory;
import app.log.model.ServiceDescriptorBody;
import app.log.model.CapabilityNotificationBody;
import app.log.model.TimeOffset;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of Capability Notification Message
 *
 * The Capability Notification message carries service capabilities.
 *
 */
public final class CapabilityNotification extends Message {

    /**
     * Accepted element types, shared by every instance and handed to the base constructor.
     */
    private static Set elementTypes;

    static {
        elementTypes = new HashSet();
        elementTypes.add(ElementType.LOCATION_SERVICE_CAPABILITY);
        elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
        elementTypes.add(ElementType.OPAQUE_PAYLOAD);
        elementTypes.add(ElementType.CONTEXT_PARAMETER);
        elementTypes.add(ElementType.TIME_OFFSET);
        elementTypes.add(ElementType.MSAP_SERVICE_CAPABILITY);
    }

    protected CapabilityNotification(ElementCodecFactory mapperFactory) {
        super(MessageType.CAPABILITY_NOTIFICATION, elementTypes, mapperFactory);
    }

    /**
     * Both lists are set even when empty, so a decoded body always gets non-null descriptor and
     * parameter lists. A repeated single-valued element overwrites the earlier one: with two
     * TimeOffset elements, the body keeps the second.
     */
    @Override
    protected final app.log.model.Message createContext() {
        CapabilityNotificationBody capabilityNotification = new CapabilityNotificationBody();
        List publishers = new ArrayList();
        List params = new ArrayList();

        Iterator it = elementMappers.iterator();
        while (it.hasNext()) {
            ElementCodec m = (ElementCodec) it.next();

            // There is no default branch, so element types not listed here add nothing to the
            // body.
            switch (m.getElementType()) {
                case LOCATION_SERVICE_CAPABILITY:
                    capabilityNotification.setLocationCapability((LocationServiceCapability) m.unmarshal());
                    break;
                case SERVICE_DESCRIPTOR:
                    ServiceDescriptorBody header = (ServiceDescriptorBody) m.unmarshal();
                    publishers.add(header);
                    break;
                case OPAQUE_PAYLOAD:
                    capabilityNotification.setOpaquePayload((OpaquePayload) m.unmarshal());
                    break;
                case CONTEXT_PARAMETER:
                    ContextParameter value = (ContextParameter) m.unmarshal();
                    params.add(value);
                    break;
                case TIME_OFFSET:
                    capabilityNotification.setTimeOffset((TimeOffset) m.unmarshal());
                    break;
                case MSAP_SERVICE_CAPABILITY:
                    capabilityNotification.setMsapCapability((MsapServiceCapability) m.unmarshal());
                    break;
            }
        }

        capabilityNotification.setServiceDescriptors(publishers);
        capabilityNotification.setContextParameters(params);

        return capabilityNotification;
    }

    /**
     * Null fields and null or empty lists add no elements; a body with nothing set returns 0.
     */
    @Override
    protected final int encodeElements(app.log.model.Message context) {
        CapabilityNotificationBody capabilityNotification = (CapabilityNotificationBody) context;

        int requiredLength = 0;

        if (capabilityNotification.getLocationCapability() != null) {
            LocationServiceCapabilityElement lse = new LocationServiceCapabilityElement();

            requiredLength += lse.marshal(capabilityNotification.getLocationCapability());

            addElementMapper(lse);
        }

        // One element per descriptor, in list order, so decoding rebuilds the same list in the
        // same order.
        if (capabilityNotification.getServiceDescriptors() != null) {
            Iterator it = capabilityNotification.getServiceDescriptors().iterator();

            while (it.hasNext()) {
                ServiceDescriptorBody serviceDescriptor = (ServiceDescriptorBody) it.next();
                ServiceDescriptorElement sde = new ServiceDescriptorElement();

                requiredLength += sde.marshal(serviceDescriptor);

                addElementMapper(sde);
            }
        }

        if (capabilityNotification.getOpaquePayload() != null) {
            OpaquePayloadElement ope = new OpaquePayloadElement();

            requiredLength += ope.marshal(capabilityNotification.getOpaquePayload());

            addElementMapper(ope);
        }
        // Parameters are written after the opaque payload, but decoding collects them whatever
        // their position.
        if (capabilityNotification.getContextParameters() != null) {
            Iterator it = capabilityNotification.getContextParameters().iterator();

            while (it.hasNext()) {
                ContextParameter contextParameter = (ContextParameter) it.next();
                ContextParameterElement c = new ContextParameterElement();
                requiredLength += c.marshal(contextParameter);
                addElementMapper(c);
            }
        }

        if (capabilityNotification.getTimeOffset() != null) {
            TimeOffsetElement toe = new TimeOffsetElement();
            requiredLength += toe.marshal(capabilityNotification.getTimeOffset());
            addElementMapper(toe);
        }

        if (capabilityNotification.getMsapCapability() != null) {
            MsapServiceCapabilityElement m = new MsapServiceCapabilityElement();

            requiredLength += m.marshal(capabilityNotification.getMsapCapability());

            addElementMapper(m);

        }

        return requiredLength;
    }
}
