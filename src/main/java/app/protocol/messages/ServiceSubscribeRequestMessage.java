package app.protocol.messages;

import app.log.model.ApMonitorFlags;
import app.log.model.ServiceSubscribeRequest;
import app.log.model.AttachmentFlags;
import app.log.model.BaseMessage;
import app.log.model.InformationFlags;
import app.log.model.CommonFlags;
import app.log.model.FrameHandler;
import app.log.model.HandoverFlags;
import app.log.model.IdsFlags;
import app.log.model.LocationCapability;
import app.log.model.Message;
import app.log.model.RssiFilter;
import app.log.model.SpectrumReport;
import app.log.model.StatisticsReport;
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

    ServiceSubscribeRequestMessage(FrameHandler context) {
        super(MessageType.SERVICE_SUBSCRIBE_REQUEST, elementTypes, context);
    }

    @Override
    protected final Message createContext() {
        ServiceSubscribeRequest s = new ServiceSubscribeRequest();
        // Elements are read in any order; a repeated type overwrites the earlier value.
        for (ElementCodec e : elementMappers) {
            switch (e.getElementType()) {
            case RSSI_SERVICE_SUBSCRIPTION:
                s.setRssiFilter((RssiFilter) e.unmarshal());
                break;
            case SPECTRUM_SERVICE_SUBSCRIPTION:
                s.setSpectrumFilter((SpectrumReport) e.unmarshal());
                break;
            case INFORMATION_SERVICE_SUBSCRIPTION:
                s.setInformationFilter((InformationFlags) e.unmarshal());
                break;
            case STATISTICS_SERVICE_SUBSCRIPTION:
                s.setStatisticsFilter((StatisticsReport) e.unmarshal());
                break;
            case ATTACHMENT_SERVICE_SUBSCRIPTION:
                s.setAttachmentFilter((AttachmentFlags) e.unmarshal());
                break;
            case COMMON_SERVICE_SUBSCRIPTION:
                s.setCommonFilter((CommonFlags) e.unmarshal());
                break;
            case LOCATION_SERVICE_SUBSCRIPTION:
                s.setLocationFilter((LocationCapability) e.unmarshal());
                break;
            case HANDOVER_SERVICE_SUBSCRIPTION:
                s.setHandoverFilter((HandoverFlags) e.unmarshal());
                break;
            case APMONITOR_SERVICE_SUBSCRIPTION:
                s.setApMonitorFilter((ApMonitorFlags) e.unmarshal());
                break;
            case IDS_SERVICE_SUBSCRIPTION:
                s.setIdsFilter((IdsFlags) e.unmarshal());
                break;
            default:
                break;
            }
        }
        return s;
    }

    @Override
    protected final int encodeElements(Message context) {
        ServiceSubscribeRequest s = (ServiceSubscribeRequest) context;
        // Only the services that are set are written, in element code order.
        int size = 0;
        size += add(new RssiServiceSubscriptionElement(), s.getRssiFilter());
        size += add(new SpectrumServiceSubscriptionElement(), s.getSpectrumFilter());
        size += add(new InformationServiceSubscriptionElement(), s.getInformationFilter());
        size += add(new StatisticsServiceSubscriptionElement(), s.getStatisticsFilter());
        size += add(new ServiceSubscriptionElement(), s.getAttachmentFilter());
        size += add(new CommonServiceSubscriptionElement(), s.getCommonFilter());
        size += add(new LocationServiceSubscriptionElement(), s.getLocationFilter());
        size += add(new HandoverServiceSubscriptionElement(), s.getHandoverFilter());
        size += add(new SubscriptionElement(), s.getApMonitorFilter());
        size += add(new ServiceSubscriptionElement2(), s.getIdsFilter());
        return size;
    }

    private int add(ElementCodec codec, BaseMessage value) {
        if (value == null) {
            return 0;
        }
        int size = codec.marshal(value);
        addElementMapper(codec);
        return size;
    }
}
