package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.HandoverSetup;
import app.log.model.IntValueElement;
import app.log.model.ServiceDescriptorBody;
import app.log.model.HandoverSetupGroup;
import app.log.model.ApHandoverSetupRequest;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AP Handover Setup Request Message
 * Contains following elements:
 * <p>
 * Service Descriptor
 * Entry Count
 * AP Handover Setup
 */
public class HandoverSetupRequest extends Message {
    /**
     * Element types this message accepts, shared by every instance.
     */
    private static Set elementTypes;

    static {
        elementTypes = new HashSet();
        elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
        elementTypes.add(ElementType.ENTRY_COUNT);
        elementTypes.add(ElementType.APHANDOVER_SETUP);
    }

    protected HandoverSetupRequest(ElementCodecFactory mapperFactory) {
        super(MessageType.APHANDOVER_SETUP_REQUEST, elementTypes, mapperFactory);
    }

    /**
     * Creates an instance of ApHandoverSetupRequest class and captures
     * its properties from the internally loaded collection
     * of element codecs.
     *
     * @return app.log.model.Message returns ApHandoverSetupRequest
     */
    @Override
    protected final app.log.model.Message createContext() {
        ApHandoverSetupRequest entry;

        assert (!elementMappers.isEmpty()) : "Empty element mappers in unmarshal";
        entry = new ApHandoverSetupRequest();

        // The leading service descriptor is optional; the element after it is always taken as the
        // top-level entry count, so the queue must hold at least that.
        if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            entry.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }
        entry.setEntryCount((IntValueElement) elementMappers.poll().unmarshal());
        entry.setEntries(collectEntries());

        return entry;
    }

    /**
     * Collects internal message elements into HandoverSetupGroup instances,
     * each holding its list of HandoverSetup entries.
     *
     */
    private List collectEntries() {
        List entries;
        List records;
        HandoverSetupGroup record;

        entries = new ArrayList();
        records = null;
        record = null;

        // Each SERVICE_DESCRIPTOR opens a new HandoverSetupGroup, and the ENTRY_COUNT and
        // APHANDOVER_SETUP elements after it belong to that record. A group must start with a
        // descriptor, since record and records stay null until one is seen.
        while (!elementMappers.isEmpty()) {
            ElementCodec element = elementMappers.peek();

            switch (element.getElementType()) {

                case SERVICE_DESCRIPTOR:
                    record = new HandoverSetupGroup();
                    record.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
                    records = new ArrayList();
                    record.setEntries(records);
                    entries.add(record);
                    break;
                case ENTRY_COUNT:
                    record.setEntryCount((IntValueElement) elementMappers.poll().unmarshal());
                    break;
                case APHANDOVER_SETUP:
                    records.add((HandoverSetup) elementMappers.poll().unmarshal());
                    break;
            }
        }
        return entries;
    }

    /**
     * Creates internal message elements (service descriptor, entry count
     * and handover setup elements) and adds them to the element mappers collection.
     *
     */
    private int measureEntries(List entries) {
        int hLen;
        int eLen;

        hLen = 0;

        // Per record the order is descriptor, count, then its setup elements, which is the
        // grouping collectEntries reads back.
        for (Object e : entries) {
            HandoverSetupGroup entry = (HandoverSetupGroup) e;
            ServiceDescriptorElement serviceHeaderElement = new ServiceDescriptorElement();
            hLen += serviceHeaderElement.marshal(entry.getDescriptor());
            addElementMapper(serviceHeaderElement);

            EntryCountElement countElement = new EntryCountElement();
            hLen += countElement.marshal(entry.getEntryCount());
            addElementMapper(countElement);

            eLen = 0;
            for (Object re:entry.getEntries()) {
                HandoverSetupElement setupElement = new HandoverSetupElement();
                eLen += setupElement.marshal((HandoverSetup) re);
                addElementMapper(setupElement);
            }
            hLen += eLen;
        }
        return hLen;
    }

    /**
     * Encodes external serializable elements into internal element codec
     * instances.
     */
    @Override
    protected final int encodeElements(app.log.model.Message ctx) {
        int len;
        ApHandoverSetupRequest entry;

        entry = (ApHandoverSetupRequest) ctx;

        // Top-level count must equal the number of records, e.g. two HandoverSetupGroups need an entry
        // count of 2.
        if (entry.getEntries().size() != entry.getEntryCount().getValue()) {
            throw new IllegalArgumentException("Invalid EntryCount element");
        }
        len = 0;

        // Descriptor then count go first, matching what createContext takes off the queue before
        // collectEntries.
        ServiceDescriptorElement serviceHeaderElement = new ServiceDescriptorElement();
        len += serviceHeaderElement.marshal(entry.getDescriptor());
        addElementMapper(serviceHeaderElement);

        EntryCountElement countElement = new EntryCountElement();
        len += countElement.marshal(entry.getEntryCount());
        addElementMapper(countElement);
        // Total is the sum of every marshalled element length, groups included.
        len += measureEntries(entry.getEntries());
        return len;
    }
}
