/*
 * Builds and parses a client tracking clear request: an optional service descriptor, an entry
 * count, then MAC address and AP interface elements. On decode, createContext takes element codecs
 * in order from the queue held by the Message base class. On encode, encodeElements marshals each
 * part into a new codec, queues it with addElementMapper and adds up the byte counts. Encoding
 * writes one MAC and interface pair per counted entry, interleaved.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.ClientTrackingClear;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.ApInterface;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClientTrackingClearRequest extends Message {

    /**
     * Raw set shared by all instances, filled once in the static initializer and handed to the
     * superclass as the allowed element types.
     */
    private static Set childTypes;

    static {
        childTypes = new HashSet();
        childTypes.add(ElementType.SERVICE_DESCRIPTOR);
        childTypes.add(ElementType.ENTRY_COUNT);
        childTypes.add(ElementType.MAC_ADDRESS);
        childTypes.add(ElementType.AP_INTERFACE);
    }

    protected ClientTrackingClearRequest(ElementCodecFactory mapperFactory) {
        super(MessageType.CLIENT_TRACKING_CLEAR_REQUEST, childTypes, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext() {
        assert !elementMappers.isEmpty() : "Empty element mappers in unmarshal";

        ClientTrackingClear clearRequest = new ClientTrackingClear();

        MacAddress macAddress = null;
        List<MacAddress> macAddressList = new ArrayList<>();
        List<ApInterface> results = new ArrayList<>();

        ApInterface apInterface = null;
        if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            clearRequest.setHeader((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }

        // The next element is taken as the entry count without checking its type.
        clearRequest.setCount((IntValueElement) elementMappers.poll().unmarshal());

        // The remaining codecs are iterated without being removed. MAC and interface elements are
        // gathered into separate lists in arrival order, and other types are skipped. Here the
        // count is not compared with the list sizes.
        for (ElementCodec mapper : elementMappers) {
            switch (mapper.getElementType()) {
                case MAC_ADDRESS:
                    macAddress = (MacAddress) mapper.unmarshal();
                    macAddressList.add(macAddress);
                    break;
                case AP_INTERFACE:
                    apInterface = (ApInterface) mapper.unmarshal();
                    results.add(apInterface);
                    break;
            }
        }

        clearRequest.setMacs(macAddressList);
        clearRequest.setApInterfaces(results);

        return clearRequest;
    }

    @Override
    protected final int encodeElements(app.log.model.Message value) {
        ClientTrackingClear clearRequest = (ClientTrackingClear) value;
        int numBytes = 0;

        // Both lists must match the count exactly, since the loop below indexes both lists by
        // position. For example, a count of 2 needs two MAC addresses and two interfaces.
        if (clearRequest.getMacs().size() != clearRequest.getCount().getValue() ||
                clearRequest.getApInterfaces().size() != clearRequest.getCount().getValue()) {
            throw new IllegalArgumentException("Invalid EntryCount element " + clearRequest);
        }

        ServiceDescriptorElement serviceElement = new ServiceDescriptorElement();
        numBytes += serviceElement.marshal(clearRequest.getHeader());
        addElementMapper(serviceElement);

        EntryCountElement entryCount = new EntryCountElement();
        numBytes += entryCount.marshal(clearRequest.getCount());
        addElementMapper(entryCount);

        for (int i = 0; i < clearRequest.getCount().getValue(); i++) {
            MacAddressElement macElement = new MacAddressElement();
            numBytes += macElement.marshal((BaseMessage) clearRequest.getMacs().get(i));
            addElementMapper(macElement);

            ApInterfaceElement apInterface = new ApInterfaceElement();
            numBytes += apInterface.marshal((BaseMessage) clearRequest.getApInterfaces().get(i));
            addElementMapper(apInterface);
        }

        return numBytes;
    }
}
