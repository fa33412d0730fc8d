package app.protocol.messages;

import app.log.model.ApMonitorStatusNotification;
import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

/**
 * AP Status Monitor Notification Message contains following elements:
 *
 * Service Descriptor
 * Entry Count
 * MAC Address
 * Interface Descriptor
 * Channel
 * Transmit Power
 * Interface Status
 * AP Neighbor Report
 */

public class StatusNotification extends StatusMessage {
    /**
     * Constructor of message implementation
     *
     */
    protected StatusNotification(ElementCodecFactory mapperFactory) {
        super(MessageType.APMONITOR_STATUS_NOTIFICATION, mapperFactory);
    }

    /**
     * Creates an instance of ApMonitorStatusNotification class and captures its properties
     * from the internally loaded collection of element encoders.
     *
     * @return Message returns ApMonitorStatusNotification
     */
    @Override
    protected final Message createContext() {
        ApMonitorStatusNotification entry;

        entry = new ApMonitorStatusNotification();

        assert (!elementMappers.isEmpty()) : "Empty element mappers in unmarshal";

        // A leading descriptor is taken off the queue here as the message descriptor, so
        // collectEntries does not attach it to the first MAC entry.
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
        ApMonitorStatusNotification entry;

        entry = (ApMonitorStatusNotification) ctx;

        // At least one entry list is required; a null or empty list is rejected before any element
        // is built.
        if (entry.getEntries() == null || entry.getEntries().size() <= 0) {
            throw new IllegalArgumentException("Invalid EntryCount element");
        }

        len = 0;

        // No top-level entry count: each list writes its own ENTRY_COUNT in measureEntries.
        ServiceDescriptorElement serviceHeaderElement = new ServiceDescriptorElement();
        len += serviceHeaderElement.marshal(entry.getDescriptor());
        addElementMapper(serviceHeaderElement);

        len += measureEntries(entry.getEntries());
        return len;
    }
}
