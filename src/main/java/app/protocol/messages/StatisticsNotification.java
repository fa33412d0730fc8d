/*
 * Converts a statistics notification between a StatisticsNotificationBody and its element codecs:
 * an optional service descriptor, an optional entry count, then entries handled by collectEntries
 * and encodeEntries from AbstractEntryCodec. Decoding peeks at the head of the queue to decide
 * which optional elements are present. The descriptor must therefore precede the count, and both
 * must precede the entries.
 */
package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.StatisticsNotificationBody;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

/*
 * Statistics Notification
 */
public class StatisticsNotification
    extends AbstractEntryCodec {

    public StatisticsNotification(ElementCodecFactory mapperFactory) {
        super(MessageType.STATISTICS_NOTIFICATION, mapperFactory);
    }

    @Override
    protected final Message createContext() { // unmarshal
        StatisticsNotificationBody context = new StatisticsNotificationBody();
        // Unlike StatisticsResponse, which returns an empty body, a notification with no elements
        // is logged and rejected with IllegalArgumentException.
        if (elementMappers.isEmpty()) {
            LogFacade.info("Emty Message Elements for Notification(messageId,sequenceNumber)",
                    getType(), getSequenceNumber());
            throw new IllegalArgumentException("Emty Message Elements for " + getType()
                    + "sequenceNumber: " + getSequenceNumber());
        }
        if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            // Each optional element is taken only when its type is at the head of the queue;
            // anything else is left for collectEntries.
            context.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }
        if (elementMappers.peek().getElementType() == ElementType.ENTRY_COUNT) {
            context.setEntryCount((IntValueElement) elementMappers.poll().unmarshal());
        }
        context.setEntries(collectEntries());
        return context;
    }

    @Override
    protected final int encodeElements(Message message) { // marshal
        int bytes = 0;
        StatisticsNotificationBody context = (StatisticsNotificationBody) message;
        assert context.getEntries() != null : "StatisticsNotification.groups is null";
        // The descriptor is written only when a count is set, so a body with a descriptor but no
        // count encodes just its entries. The count must equal the entries size: 4 entries with a
        // count of 3 throw before any element is added.
        if (context.getEntryCount() != null) {
            if (context.getEntries().size() != context
                .getEntryCount()
                .getValue()) { throw new IllegalArgumentException("Invalid EntryCount element"); }
            if (context.getDescriptor() != null) {
                ServiceDescriptorElement descMapper = new ServiceDescriptorElement();
                bytes += descMapper.marshal(context.getDescriptor());
                addElementMapper(descMapper);
            }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getEntryCount());
            addElementMapper(countElement);
        }
        // Entries always follow the optional elements, matching the decode order in createContext.
        bytes += encodeEntries(context.getEntries());
        return bytes;
    }
}
