package app.protocol.messages;

import app.log.model.ApMonitorReport;
import app.log.model.ApSnapshot;
import app.log.model.AttachmentFlags;
import app.log.model.BaseMessage;
import app.log.model.ClientCapability;
import app.log.model.CommonFlags;
import app.log.model.ElementCodecFactory;
import app.log.model.HandoverFlags;
import app.log.model.IdsFlags;
import app.log.model.LocationFlags;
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

    ServiceSubscribeRequestMessage(ElementCodecFactory context) {
        super(MessageType.SERVICE_SUBSCRIBE_REQUEST, elementTypes, context);
    }

    @Override
    protected final Message createContext() {
        ApSnapshot s = new ApSnapshot();
        // Elements are read in any order; a repeated type overwrites the earlier value.
        for (ElementCodec e : elementMappers) {
            switch (e.getElementType()) {
            case RSSI_SERVICE_SUBSCRIPTION:
                s.setRssiFilter((RssiFilter) e.unmarshal());
                break;
            case SPECTRUM_SERVICE_SUBSCRIPTION:
                s.setApInfo((SpectrumReport) e.unmarshal());
                break;
            case INFORMATION_SERVICE_SUBSCRIPTION:
                s.setApStatus((ClientCapability) e.unmarshal());
                break;
            case STATISTICS_SERVICE_SUBSCRIPTION:
                s.setApLocation((StatisticsReport) e.unmarshal());
                break;
            case ATTACHMENT_SERVICE_SUBSCRIPTION:
                s.setApIdentity((AttachmentFlags) e.unmarshal());
                break;
            case COMMON_SERVICE_SUBSCRIPTION:
                s.setApSecurityInfo((CommonFlags) e.unmarshal());
                break;
            case LOCATION_SERVICE_SUBSCRIPTION:
                s.setApInterference((LocationFlags) e.unmarshal());
                break;
            case HANDOVER_SERVICE_SUBSCRIPTION:
                s.setApRogueInfo((HandoverFlags) e.unmarshal());
                break;
            case APMONITOR_SERVICE_SUBSCRIPTION:
                s.setApAttachment((ApMonitorReport) e.unmarshal());
                break;
            case IDS_SERVICE_SUBSCRIPTION:
                s.setApStatistics((IdsFlags) e.unmarshal());
                break;
            default:
                break;
            }
        }
        return s;
    }

    @Override
    protected final int encodeElements(Message context) {
        ApSnapshot s = (ApSnapshot) context;
        // Only the services that are set are written, in element code order.
        int size = 0;
        size += add(new RssiServiceSubscriptionElement(), s.getRssiFilter());
        size += add(new SpectrumServiceSubscriptionElement(), s.getApInfo());
        size += add(new InformationServiceSubscriptionElement(), s.getApStatus());
        size += add(new StatisticsServiceSubscriptionElement(), s.getApLocation());
        size += add(new ServiceSubscriptionElement(), s.getApIdentity());
        size += add(new CommonServiceSubscriptionElement(), s.getApSecurityInfo());
        size += add(new LocationServiceSubscriptionElement(), s.getApInterference());
        size += add(new HandoverServiceSubscriptionElement(), s.getApRogueInfo());
        size += add(new SubscriptionElement(), s.getApAttachment());
        size += add(new ServiceSubscriptionElement2(), s.getApStatistics());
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
