package app.protocol.messages;

import app.log.model.ApMonitorStatusResponse;
import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

/**
 * AP Status Monitor Response Message contains following elements:
 * <p>
 * Service Descriptor
 * Entry Count
 * MAC Address
 * Interface Descriptor
 * Channel
 * Transmit Power
 * Interface Status
 * AP Neighbor Report
 */
public class StatusResponse extends StatusMessage {
    /**
     * Constructor of message implementation
     *
     * @param mapperFactory element codec factory passed to the base message
     */
    protected StatusResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.APMONITOR_STATUS_RESPONSE, mapperFactory);
    }

    /**
     * Creates an instance of ApMonitorStatusResponse class and captures its properties
     * from the internally loaded collection of element encoders.
     *
     * @return Message returns ApMonitorStatusResponse
     */
    @Override
    protected final Message createContext() {
        ApMonitorStatusResponse entry;

        entry = new ApMonitorStatusResponse();

        assert (!elementMappers.isEmpty()) : "Empty element mappers in unmarshal";

        // Only a descriptor at the head of the queue becomes the response descriptor; later ones
        // are attached to MAC entries by collectEntries.
        if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            entry.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }
        entry.setEntries(collectEntries());

        return entry;
    }

    /**
     * Encodes external serializable elements into internal element codec
     * instances.
     *
     */
    @Override
    protected final int encodeElements(Message ctx) {
        int len;
        ApMonitorStatusResponse record;

        record = (ApMonitorStatusResponse) ctx;

        // A null or empty entry list is rejected with IllegalArgumentException.
        if (record.getEntries() == null || record.getEntries().size() <= 0) {
            throw new IllegalArgumentException("Invalid EntryCount element");
        }

        len = 0;

        // The descriptor goes first so createContext finds it at the head of the queue; the entry
        // lists and their own counts follow.
        ServiceDescriptorElement serviceHeaderElement = new ServiceDescriptorElement();
        len += serviceHeaderElement.marshal(record.getDescriptor());
        addElementMapper(serviceHeaderElement);

        len += measureEntries(record.getEntries());
        return len;
    }
}
