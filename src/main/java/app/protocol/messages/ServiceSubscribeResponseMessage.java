/*
 * Maps a Service Subscribe Response between its subscription elements and the ordered item list of
 * a ServiceSubscribeResponse. Decoding unmarshals every element already read, in element order,
 * into a new list. Encoding picks, for each item, the factory codec whose element type's value
 * class equals the item's class, then marshals it, registers it and sums the sizes. The accepted
 * types are the same ten listed by the request message.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.ElementCodecFactory;
import app.log.model.ServiceSubscribeResponse;
import app.log.model.Message;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Service Subscribe Response: the service subscriptions in force, one element each, kept in
 * order as the items of a ServiceSubscribeResponse.
 */
public final class ServiceSubscribeResponseMessage extends app.message.Message {
    /**
     * Also serves as the lookup table that encodeElements scans once per item.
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

    ServiceSubscribeResponseMessage(ElementCodecFactory mapperFactory) {
        super(MessageType.SERVICE_SUBSCRIBE_RESPONSE, elementTypes, mapperFactory);
    }

    @Override
    protected final Message createContext() {
        ServiceSubscribeResponse response = new ServiceSubscribeResponse();
        // When no elements were read, the response still gets a non-null, empty list.
        List items = new ArrayList();
        for (ElementCodec element : elementMappers) {
            items.add(element.unmarshal());
        }
        response.setItems(items);
        return response;
    }

    @Override
    protected final int encodeElements(Message context) {
        ServiceSubscribeResponse response = (ServiceSubscribeResponse) context;
        int size = 0;
        // A null item list writes no elements and returns 0.
        if (response.getItems() != null) {
            for (Object item : response.getItems()) {
                // Each item is written by the codec of the subscription type whose value class it
                // is; an item of any other class is rejected.
                ElementCodec codec = null;
                for (ElementType type : elementTypes) {
                    // Classes must match exactly, so an instance of a subclass of a value class
                    // finds no codec. A null item throws NullPointerException here, before any
                    // lookup.
                    if (type.getValueClass() == item.getClass()) {
                        codec = mapperFactory.createCodec(type);
                    }
                }
                if (codec == null) {
                    throw new IllegalArgumentException("Invalid service subscription " + item);
                }
                // The sizes add up per item. Two items of the same class each get their own fresh
                // codec and element.
                size += codec.marshal((BaseMessage) item);
                addElementMapper(codec);
            }
        }
        return size;
    }
}
