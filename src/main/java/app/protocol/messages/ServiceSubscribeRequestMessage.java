/*
 * Maps a Service Subscribe Request between its subscription elements and a ServiceSubscribeRequest
 * that has one field per service. On decode, createContext walks the codecs already read into
 * elementMappers and stores each unmarshalled value in the field its element type selects. On
 * encode, encodeElements marshals each non-null field with a new codec of the matching class,
 * registers that codec and sums the byte counts. The static elementTypes set, handed to the
 * superclass, names the ten subscription types the message accepts.
 */
package app.protocol.messages;

import app.log.model.ApMonitorFlags;
import app.log.model.ServiceSubscribeRequest;
import app.log.model.AttachmentFlags;
import app.log.model.BaseMessage;
import app.log.model.InformationFlags;
import app.log.model.CommonFlags;
import app.log.model.ElementCodecFactory;
import app.log.model.HandoverFlags;
import app.log.model.IdsFlags;
import app.log.model.LocationFlags;
import app.log.model.Message;
import app.log.model.RssiFilter;
import app.log.model.SpectrumServiceSubscription;
import app.log.model.StatisticsServiceSubscription;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Service Subscribe Request: one optional service subscription element per service, each mapped
 * to its own field of ServiceSubscribeRequest.
 */
public final class ServiceSubscribeRequestMessage extends app.message.Message {
    /**
     * Shared by all instances and filled once by the static block. A type added here also needs a
     * case in createContext, or its value is dropped by the default branch. It also needs a line
     * in encodeElements, or it is never written.
     */
    private static Set<ElementType> elementTypes = new HashSet<ElementType>();

    static {
        elementTypes.add(ElementType.RSSI_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.SPECTRUM_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.INFORMATION_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.STATISTICS_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.ATTACHMENT_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.COMMON_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.LOCATION_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.HANDOVER_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.APMONITOR_SERVICE_SUBSCRIPTION);
        elementTypes.add(ElementType.IDS_SERVICE_SUBSCRIPTION);
    }

    /**
     * Package-private, so only code in app.protocol.messages can build this message. The factory
     * goes straight to the superclass.
     */
    ServiceSubscribeRequestMessage(ElementCodecFactory mapperFactory) {
        super(MessageType.SERVICE_SUBSCRIBE_REQUEST, elementTypes, mapperFactory);
    }

    @Override
    protected final Message createContext() {
        ServiceSubscribeRequest request = new ServiceSubscribeRequest();
        // Elements are read in any order; a repeated type overwrites the earlier value.
        for (ElementCodec element : elementMappers) {
            // Each unmarshalled value is cast to the class its setter takes. A codec that yields
            // another class for one of these types throws ClassCastException here.
            switch (element.getElementType()) {
            case RSSI_SERVICE_SUBSCRIPTION:
                request.setRssiFilter((RssiFilter) element.unmarshal());
                break;
            case SPECTRUM_SERVICE_SUBSCRIPTION:
                request.setSpectrumFilter((SpectrumServiceSubscription) element.unmarshal());
                break;
            case INFORMATION_SERVICE_SUBSCRIPTION:
                request.setInformationFilter((InformationFlags) element.unmarshal());
                break;
            case STATISTICS_SERVICE_SUBSCRIPTION:
                request.setStatisticsFilter((StatisticsServiceSubscription) element.unmarshal());
                break;
            case ATTACHMENT_SERVICE_SUBSCRIPTION:
                request.setAttachmentFilter((AttachmentFlags) element.unmarshal());
                break;
            case COMMON_SERVICE_SUBSCRIPTION:
                request.setCommonFilter((CommonFlags) element.unmarshal());
                break;
            case LOCATION_SERVICE_SUBSCRIPTION:
                request.setLocationFilter((LocationFlags) element.unmarshal());
                break;
            case HANDOVER_SERVICE_SUBSCRIPTION:
                request.setHandoverFilter((HandoverFlags) element.unmarshal());
                break;
            case APMONITOR_SERVICE_SUBSCRIPTION:
                request.setApMonitorFilter((ApMonitorFlags) element.unmarshal());
                break;
            case IDS_SERVICE_SUBSCRIPTION:
                request.setIdsFilter((IdsFlags) element.unmarshal());
                break;
            // Element types outside the ten cases are ignored, so the request simply lacks that
            // service.
            default:
                break;
            }
        }
        // If no elements were read, every field keeps the value a new ServiceSubscribeRequest
        // gives it.
        return request;
    }

    @Override
    protected final int encodeElements(Message context) {
        ServiceSubscribeRequest request = (ServiceSubscribeRequest) context;
        // Only the services that are set are written, in element code order.
        int size = 0;
        // Each line adds 0 when its field is null. With only the RSSI and IDS filters set, for
        // example, the result is the sum of those two marshalled sizes, and only their two codecs
        // end up registered.
        size += add(new RssiServiceSubscriptionElement(), request.getRssiFilter());
        size += add(new SpectrumServiceSubscriptionElement(), request.getSpectrumFilter());
        size += add(new InformationServiceSubscriptionElement(), request.getInformationFilter());
        size += add(new StatisticsServiceSubscriptionElement(), request.getStatisticsFilter());
        size += add(new AttachmentServiceSubscriptionElement(), request.getAttachmentFilter());
        size += add(new CommonServiceSubscriptionElement(), request.getCommonFilter());
        size += add(new LocationServiceSubscriptionElement(), request.getLocationFilter());
        size += add(new HandoverServiceSubscriptionElement(), request.getHandoverFilter());
        size += add(new ApMonitorServiceSubscriptionElement(), request.getApMonitorFilter());
        size += add(new IdsServiceSubscriptionElement(), request.getIdsFilter());
        return size;
    }

    /**
     * A null value returns before any codec is registered, so unset services add neither bytes nor
     * an element. Otherwise the codec is registered only after marshal has returned its size.
     */
    private int add(ElementCodec codec, BaseMessage value) {
        if (value == null) {
            return 0;
        }
        int size = codec.marshal(value);
        addElementMapper(codec);
        return size;
    }
}
