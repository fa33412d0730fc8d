/*
 * Builds and encodes INFORMATION_RESPONSE messages as InformationResponse objects on top of
 * DeviceEntryCodec, which supplies the queued element codecs (elementMappers), buildEntries,
 * measure and addElementMapper. Decoding takes an optional leading service descriptor off the
 * queue, reads an entry count if one is next, then calls buildEntries for the entries. Encoding
 * checks the entry count against the list size, queues the descriptor and count codecs ahead of
 * the entries, and returns the summed body length.
 */
package app.protocol.messages;

import app.log.model.InformationResponse;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

public class InformationResponseMessage extends DeviceEntryCodec {

    InformationResponseMessage(final ElementCodecFactory mapperFactory) {
        super(MessageType.INFORMATION_RESPONSE, mapperFactory);
    }

    @Override
    protected final Message createContext() {
        final InformationResponse de = new InformationResponse();

        // With no element codecs queued, an empty InformationResponse is returned without header,
        // count or entries.
        if (this.elementMappers.isEmpty()) {
            return de;
        }

        if (this.elementMappers.peek().getElementType() ==
            ElementType.SERVICE_DESCRIPTOR) {
            de.setHeader((ServiceDescriptorBody) this.elementMappers.poll().unmarshal());
        }

        if (this.elementMappers.peek().getElementType() ==
            ElementType.ENTRY_COUNT) {
            de.setEntryCount((IntValueElement) this.elementMappers.peek().unmarshal());
        }

        de.setEntries(buildEntries());

        return de;
    }

    @Override
    protected final int encodeElements(Message message) {
        final InformationResponse de = (InformationResponse) message;
        int nsize = 0;

        assert de.getEntries() != null : "InformationResponse.groups is null";

        // Descriptor and count codecs are added only when an entry count is present, and before
        // measure so they precede the entries; for example, a count of 3 with 2 entries throws
        // before anything is queued.
        if (de.getEntryCount() != null) {
            if (de.getEntries().size() != de.getEntryCount().getValue()) {
                throw new IllegalArgumentException(
                    "Invalid EntryCount element");
            }

            final ServiceDescriptorElement d = new ServiceDescriptorElement();
            nsize += d.marshal(de.getHeader());
            addElementMapper(d);

            final EntryCountElement ec = new EntryCountElement();
            nsize += ec.marshal(de.getEntryCount());
            addElementMapper(ec);
        }

        nsize += measure(de.getEntries());

        return nsize;
    }
}
