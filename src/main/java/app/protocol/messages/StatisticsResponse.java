/*
 * Converts a statistics response between a StatisticsResponseBody and its element codecs: an
 * optional service descriptor, an optional entry count, then entries handled by collectEntries and
 * encodeEntries from AbstractEntryCodec. createContext takes the optional elements from the head
 * of the queue by peeking at their type. They must therefore arrive with the descriptor first,
 * then the count, before any entry, and encodeElements registers them in that same order.
 */
package app.protocol.messages;

import app.log.model.StatisticsResponseBody;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

/*
 * Statistics Response
 */
public class StatisticsResponse
    extends AbstractEntryCodec {

    protected StatisticsResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.STATISTICS_RESPONSE, mapperFactory);
    }

    @Override
    protected final Message createContext() { // unmarshal
        StatisticsResponseBody context = new StatisticsResponseBody();
        // An empty element queue is not an error here; the result is a body with no descriptor,
        // count or entries set.
        if (elementMappers.isEmpty()) { return context; }
        // Each optional element is polled only when its type is at the head of the queue, and
        // everything after it is handed to collectEntries.
        if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            context.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }
        if (elementMappers.peek().getElementType() == ElementType.ENTRY_COUNT) {
            context.setEntryCount((IntValueElement) elementMappers.poll().unmarshal());
        }
        context.setEntries(collectEntries());
        return context;
    }

    /**
     * Entries must not be null. When a count is set, it must equal the entries size before the
     * descriptor (if set) and count are written: 5 entries with a count of 4 throws. Entries are
     * always encoded last.
     */
    @Override
    protected final int encodeElements(Message message) { // marshal
        int bytes = 0;
        StatisticsResponseBody context = (StatisticsResponseBody) message;
        assert context.getEntries() != null : "StatisticsResponse.groups is null";
        if (context.getEntryCount() != null) {
            if (context.getEntries().size() != context
                .getEntryCount()
                .getValue()) { throw new IllegalArgumentException("Invalid EntryCount element"); }
            // The descriptor element is produced only inside the count branch, so a body with a
            // descriptor but no count encodes without it.
            if (context.getDescriptor() != null) {
                ServiceDescriptorElement descMapper = new ServiceDescriptorElement();
                bytes += descMapper.marshal(context.getDescriptor());
                addElementMapper(descMapper);
            }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getEntryCount());
            addElementMapper(countElement);
        }
        bytes += encodeEntries(context.getEntries());
        return bytes;
    }
}
