/*
 * Encodes and decodes an entry report as a fixed run of elements. First come a service descriptor
 * and an entry count, then one general result per sub-entry, each preceded by a MAC address when
 * the report has MACs. measure checks the sizes, marshals each element, queues it with
 * addElementMapper and sums the lengths. assemble reads the queue back, taking the first two
 * codecs as descriptor and count and sorting the rest into MAC and result lists by type.
 */
package app.protocol.messages;

import app.log.model.AbstractEntryReport;
import app.log.model.BaseMessage;
import app.log.model.ElementCodecFactory;
import app.log.model.GeneralResult;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply only the message type and codec factory; the element layout lives in measure
 * and assemble.
 */
public abstract class EntryReportMessage extends app.message.Message {
    /**
     * The four element types these reports use. The static block fills the set once, and every
     * instance hands it to the base Message.
     */
    private static Set elementTypes = new HashSet();

    static {
        elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
        elementTypes.add(ElementType.ENTRY_COUNT);
        elementTypes.add(ElementType.MAC_ADDRESS);
        elementTypes.add(ElementType.GENERAL_RESULT);
    }

    /**
     * Initializes a new Message with the specified parameters.
     *
     * @param messageType  The type of this message.
     * @param mapperFactory The element codec factory passed on to the base message.
     */
    protected EntryReportMessage(MessageType messageType, ElementCodecFactory mapperFactory) {
        super(messageType, elementTypes, mapperFactory);
    }

    /**
     * Adds the element mappers for the descriptor, the entry count, the MAC
     * addresses and the general results of the report
     *
     * @param entryReport The report to marshal
     * @return The total marshalled length
     */
    protected final int measure(AbstractEntryReport entryReport) {
        // Example: two sub-entries with two MACs queue six elements (descriptor, count, MAC,
        // result, MAC, result). Without MACs, the same report queues four.
        ServiceDescriptorElement service = null;
        EntryCountElement entryCount = null;
        MacAddressElement mac = null;
        GeneralResultElement result = null;
        int messageLen = 0;
        // The declared count must equal the number of sub-entries. getEntryCount must be non-null
        // here, because its value is read unconditionally.
        if (entryReport.getSubEntries().size() != entryReport.getEntryCount()
                .getValue()) {
            throw new IllegalArgumentException(
                    "Invalid EntryCount element" + entryReport);
        }
        // A MAC list, when present, must pair one-to-one with the sub-entries. This also keeps the
        // indexed getSubEntries read in the paired loop within range.
        if (entryReport.getMacAddresses() != null
                && entryReport.getMacAddresses().size() != entryReport
                .getSubEntries().size()) {
            throw new IllegalArgumentException("MacAddress list size = "
                    + entryReport.getMacAddresses().size()
                    + " and General Result size = "
                    + entryReport.getSubEntries().size()
                    + "List must match in size");
        }
        service = new ServiceDescriptorElement();
        messageLen += service.marshal(entryReport.getDescriptor());
        addElementMapper(service);
        entryCount = new EntryCountElement();
        messageLen += entryCount.marshal(entryReport.getEntryCount());
        addElementMapper(entryCount);
        List macList = entryReport.getMacAddresses();
        // With no MAC addresses every sub-entry is written as a result alone.
        if (macList == null || macList.size() <= 0) {
            for (int index = 0; index < entryReport.getSubEntries().size(); index++) {
                result = new GeneralResultElement();
                messageLen += result.marshal((BaseMessage) entryReport
                        .getSubEntries().get(index));
                addElementMapper(result);
            }
        } else {
            for (int index = 0; index < entryReport.getMacAddresses().size(); index++) {
                mac = new MacAddressElement();
                messageLen += mac.marshal((BaseMessage) entryReport
                        .getMacAddresses().get(index));
                addElementMapper(mac);
                result = new GeneralResultElement();
                messageLen += result.marshal((BaseMessage) entryReport
                        .getSubEntries().get(index));
                addElementMapper(result);
            }
        }
        return messageLen;
    }

    /**
     * Fills the given report from the collected element mappers
     *
     * @param unmarshalledMessage The report to fill
     * @return The same report
     */
    protected final AbstractEntryReport assemble(
            AbstractEntryReport unmarshalledMessage) {
        // Elements assumed to be in this order
        assert !elementMappers.isEmpty() : "Empty element mappers in unmarshal";

        // poll removes the head codec, so the descriptor and then the count come off the queue
        // before the loop, matching the order in which measure writes them.
        unmarshalledMessage
                .setDescriptor(((ServiceDescriptorBody) elementMappers.poll().unmarshal()));
        unmarshalledMessage
                .setEntryCount(((IntValueElement) elementMappers.poll().unmarshal()));

        List<MacAddress> macAddresses = new ArrayList<MacAddress>();
        List<GeneralResult> generalResult = new ArrayList<GeneralResult>();
        // MACs and results are gathered into separate lists in arrival order, so the i-th MAC
        // pairs with the i-th result, as in the interleaved write.
        for (app.message.ElementCodec codec : elementMappers) {
            switch (codec.getElementType()) {
                case MAC_ADDRESS:
                    macAddresses
                            .add((MacAddress) codec.unmarshal());
                    break;
                case GENERAL_RESULT:
                    generalResult
                            .add((GeneralResult) codec.unmarshal());
                    break;
                default:
                    break;
            }
        }
        // The MAC list is set only when at least one MAC arrived. A report written without MACs
        // therefore keeps whatever MAC list the passed-in report already held.
        if (macAddresses.size() > 0)
            unmarshalledMessage.setMacAddresses(macAddresses);
        unmarshalledMessage.setSubEntries(generalResult);
        return unmarshalledMessage;
    }
}
