/*
 * Converts a statistics request between a StatisticsRequestBody and up to two optional element
 * codecs, a MAC address and a device category. createContext scans every decoded codec by type, so
 * element order does not matter and a later element of one type overwrites an earlier one.
 * encodeElements adds a codec only for each field that is set and returns the summed marshalled
 * byte counts.
 */
package app.protocol.messages;

import app.log.model.StatisticsRequestBody;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.CategoryScope;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/*
 * Statistics Request
 */
public final class StatisticsRequest extends Message {

    /**
     * Element types passed to the base Message constructor; the static block fills the set once
     * for all instances.
     */
    private static Set elementTypes;

    static {
        elementTypes = new HashSet();
        elementTypes.add(ElementType.MAC_ADDRESS);
        elementTypes.add(ElementType.DEVICE_CATEGORY);
    }

    protected StatisticsRequest(ElementCodecFactory mapperFactory) {
        super(MessageType.STATISTICS_REQUEST, elementTypes, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext() { // unmarshal
        StatisticsRequestBody context = new StatisticsRequestBody();
        for (ElementCodec mapper : elementMappers) {
            switch (mapper.getElementType()) {
                case MAC_ADDRESS: {
                    // The body keeps the unwrapped address; encodeElements wraps it back into a
                    // new MacAddress before marshalling.
                    MacAddress addr = (MacAddress) mapper.unmarshal();
                    context.setMacAddress(addr.getAddress());
                    break;
                }
                case DEVICE_CATEGORY: {
                    context.setInfo((CategoryScope) mapper.unmarshal());
                    break;
                }
                default:
                    // ignore
            }
        }
        return context;
    }

    @Override
    protected final int encodeElements(app.log.model.Message message) { // marshal
        int bytes = 0;
        StatisticsRequestBody context = (StatisticsRequestBody) message;
        // A body with neither field set produces no elements and a byte count of 0. When both are
        // set, the MAC address element is registered before the category element.
        if (context.getMacAddress() != null) {
            MacAddressElement macElmt = new MacAddressElement();
            bytes += macElmt.marshal(new MacAddress(context.getMacAddress()));
            addElementMapper(macElmt);
        }
        if (context.getInfo() != null) {
            DeviceCategoryElement catElmt = new DeviceCategoryElement();
            bytes += catElmt.marshal(context.getInfo());
            addElementMapper(catElmt);
        }
        return bytes;
    }
}
