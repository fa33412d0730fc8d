package app.protocol.messages;

import app.log.model.ApMonitorReport;
import app.log.model.ApSnapshot;
import app.log.model.AttachmentFlags;
import app.log.model.BaseMessage;
import app.log.model.ClientCapability;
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
 * to its own field of ApSnapshot.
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

    ServiceSubscribeRequestMessage(FrameHandler frameHandler) {
        super(MessageType.SERVICE_SUBSCRIBE_REQUEST, elementTypes, frameHandler);
    }

    @Override
    protected final Message createContext() {
        ApSnapshot request = new ApSnapshot();
        // Elements are read in any order; a repeated type overwrites the earlier value.
        for (ElementCodec element : elementMappers) {
            switch (element.getElementType()) {
            case RSSI_SERVICE_SUBSCRIPTION:
                request.setRssiFilter((RssiFilter) element.unmarshal());
                break;
            case SPECTRUM_SERVICE_SUBSCRIPTION:
                request.setApInfo((SpectrumReport) element.unmarshal());
                break;
            case INFORMATION_SERVICE_SUBSCRIPTION:
                request.setApStatus((ClientCapability) element.unmarshal());
                break;
            case STATISTICS_SERVICE_SUBSCRIPTION:
                request.setApLocation((StatisticsReport) element.unmarshal());
                break;
            case ATTACHMENT_SERVICE_SUBSCRIPTION:
                request.setApIdentity((AttachmentFlags) element.unmarshal());
                break;
            case COMMON_SERVICE_SUBSCRIPTION:
                request.setApSecurityInfo((CommonFlags) element.unmarshal());
                break;
            case LOCATION_SERVICE_SUBSCRIPTION:
                request.setApInterference((LocationCapability) element.unmarshal());
                break;
            case HANDOVER_SERVICE_SUBSCRIPTION:
                request.setApRogueInfo((HandoverFlags) element.unmarshal());
                break;
            case APMONITOR_SERVICE_SUBSCRIPTION:
                request.setApAttachment((ApMonitorReport) element.unmarshal());
                break;
            case IDS_SERVICE_SUBSCRIPTION:
                request.setApStatistics((IdsFlags) element.unmarshal());
                break;
            default:
                break;
            }
        }
        return request;
    }

    @Override
    protected final int encodeElements(Message context) {
        ApSnapshot request = (ApSnapshot) context;
        // Only the services that are set are written, in element code order.
        int size = 0;
        size += add(new RssiServiceSubscriptionElement(), request.getRssiFilter());
        size += add(new SpectrumServiceSubscriptionElement(), request.getApInfo());
        size += add(new InformationServiceSubscriptionElement(), request.getApStatus());
        size += add(new StatisticsServiceSubscriptionElement(), request.getApLocation());
        size += add(new AttachmentServiceSubscriptionElement(), request.getApIdentity());
        size += add(new CommonServiceSubscriptionElement(), request.getApSecurityInfo());
        size += add(new LocationServiceSubscriptionElement(), request.getApInterference());
        size += add(new HandoverServiceSubscriptionElement(), request.getApRogueInfo());
        size += add(new ApMonitorServiceSubscriptionElement(), request.getApAttachment());
        size += add(new IdsServiceSubscriptionElement(), request.getApStatistics());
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
