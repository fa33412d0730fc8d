/*
 * Shared encoding and decoding for status messages made of repeated groups: an entry count, then
 * per-interface elements for each status entry. On encode, measureEntries turns every ApEntryList
 * into element codecs in a fixed order and sums their lengths. On decode, collectEntries walks the
 * loaded codecs in that order and rebuilds the ApEntryList and ApMonitorStatusEntry objects. Both
 * rely on the same rules: an entry's service descriptor comes just before its MAC address, and
 * every MAC address opens an entry that the following elements fill. Subclasses handle the leading
 * top-level descriptor themselves.
 */
package app.protocol.messages;

import app.log.model.ApEntryList;
import app.log.model.ApMonitorStatusEntry;
import app.log.model.ApNeighborReport;
import app.log.model.Channel;
import app.log.model.InterfaceDescriptor;
import app.log.model.ElementCodecFactory;
import app.log.model.InterfaceStatus;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.log.model.TransmitPower;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AP Monitor Status Message contains following elements:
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

public abstract class StatusMessage extends Message {
    /**
     * The eight element types these messages may carry; shared by all instances and passed to the
     * base Message.
     */
    private static Set expectedTypes;

    static {
        expectedTypes = new HashSet();
        expectedTypes.add(ElementType.SERVICE_DESCRIPTOR);
        expectedTypes.add(ElementType.ENTRY_COUNT);
        expectedTypes.add(ElementType.MAC_ADDRESS);
        expectedTypes.add(ElementType.INTERFACE_DESCRIPTOR);
        expectedTypes.add(ElementType.CHANNEL);
        expectedTypes.add(ElementType.TRANSMIT_POWER);
        expectedTypes.add(ElementType.INTERFACE_STATUS);
        expectedTypes.add(ElementType.AP_NEIGHBOR_REPORT);
    }

    /**
     * @param messageType type of the concrete message
     * @param mapperFactory element codec factory passed to the base message
     */
    protected StatusMessage(MessageType messageType, ElementCodecFactory mapperFactory) {
        super(messageType, expectedTypes, mapperFactory);
    }

    /**
     * Creates internal element codecs for every entry list and adds them
     * to the element mappers collection.
     *
     * @param entries Entry list
     * @return total encoded length of the created elements
     */
    protected final int measureEntries(List entries) {
        int length;
        int entriesLength;

        length = 0;
        // Each entry list yields one entry-count element, marshalled from its stored count,
        // followed by the elements of its status entries.
        for (Object e: entries) {
            ApEntryList entry = (ApEntryList) e;
            EntryCountElement countElement = new EntryCountElement();
            length += countElement.marshal(entry.getEntryCount());
            addElementMapper(countElement);

            entriesLength = 0;
            for (Object o : entry.getEntries()) {
                ApMonitorStatusEntry statusEntry = (ApMonitorStatusEntry) o;

                // Placed before the MAC address because decoding holds a descriptor until the next
                // MAC address and attaches it there.
                if (statusEntry.getDescriptor() != null) {
                    ServiceDescriptorElement serviceDescriptorElement = new ServiceDescriptorElement();
                    entriesLength += serviceDescriptorElement.marshal(statusEntry.getDescriptor());
                    addElementMapper(serviceDescriptorElement);
                }

                // MAC address and interface descriptor are written for every entry; the four
                // elements after them only when non-null.
                MacAddressElement addressElement;
                addressElement = new MacAddressElement();
                entriesLength += addressElement.marshal(statusEntry.getMacAddress());
                addElementMapper(addressElement);

                InterfaceDescriptorElement descriptorElement;
                descriptorElement = new InterfaceDescriptorElement();
                entriesLength += descriptorElement.marshal(statusEntry.getInterfaceDescriptor());
                addElementMapper(descriptorElement);

                if (statusEntry.getChannel() != null) {
                    ChannelElement channelElement = new ChannelElement();
                    entriesLength += channelElement.marshal(statusEntry.getChannel());
                    addElementMapper(channelElement);
                }
                if (statusEntry.getTxPower() != null) {
                    TransmitPowerElement txPowerElement = new TransmitPowerElement();
                    entriesLength += txPowerElement.marshal(statusEntry.getTxPower());
                    addElementMapper(txPowerElement);
                }

                if (statusEntry.getInterfaceStatus() != null) {
                    InterfaceStatusElement interfaceStatusElement = new InterfaceStatusElement();
                    entriesLength += interfaceStatusElement.marshal(statusEntry.getInterfaceStatus());
                    addElementMapper(interfaceStatusElement);
                }

                if (statusEntry.getNeighborReport() != null) {
                    NeighborReportElement neighborReportElement = new NeighborReportElement();
                    entriesLength += neighborReportElement.marshal(statusEntry.getNeighborReport());
                    addElementMapper(neighborReportElement);
                }
            }
            // The result is the sum of every marshal result, so it counts each element added here.
            length += entriesLength;
        }
        return length;

    }

    /**
     * Collects internal message elements and creates instances
     * of ApEntryList class holding ApMonitorStatusEntry instances.
     * A service descriptor is attached to the next MAC address entry.
     *
     * @return List list of ApEntryList class instances
     */
    protected final List collectEntries() {
        List entries;
        List subEntries;
        ApMonitorStatusEntry statusSubEntry;
        ServiceDescriptorBody descriptor;
        MacAddress mac;

        entries = new ArrayList();
        subEntries = null;
        statusSubEntry = null;
        descriptor = null;
        mac = null;

        // Iterates without removing codecs, so a top-level descriptor must already be polled by
        // the caller or it would attach to the first MAC entry. Example: ENTRY_COUNT,
        // SERVICE_DESCRIPTOR, MAC, INTERFACE_DESCRIPTOR, MAC, CHANNEL yields one list of two
        // entries, the first holding the descriptor and the second the channel.
        for (ElementCodec element : this.elementMappers) {

            switch (element.getElementType()) {

                // Opens a new list that later MAC entries join; a MAC address before any entry
                // count finds subEntries null and throws.
                case ENTRY_COUNT:
                    ApEntryList entry;
                    entry = new ApEntryList();
                    entry.setEntryCount((IntValueElement) element.unmarshal());
                    entries.add(entry);
                    subEntries = new ArrayList();
                    entry.setEntries(subEntries);
                    break;
                case SERVICE_DESCRIPTOR:
                    // Held until the next MAC address; a second descriptor before that MAC
                    // replaces the first.
                    descriptor = (ServiceDescriptorBody) element.unmarshal();
                    break;
                case MAC_ADDRESS:
                    mac = (MacAddress) element.unmarshal();
                    statusSubEntry = new ApMonitorStatusEntry();
                    statusSubEntry.setMacAddress(mac);
                    // Clearing the pending descriptor stops it from being attached to later
                    // entries too.
                    if (descriptor != null) {
                        statusSubEntry.setDescriptor(descriptor);
                        descriptor = null;
                    }
                    subEntries.add(statusSubEntry);
                    break;
                // These cases fill the latest status entry, so they need a MAC address before
                // them; a repeated type within one entry overwrites the earlier value.
                case INTERFACE_DESCRIPTOR:
                    statusSubEntry.setInterfaceDescriptor((InterfaceDescriptor) element.unmarshal());
                    break;
                case CHANNEL:
                    statusSubEntry.setChannel((Channel) element.unmarshal());
                    break;
                case TRANSMIT_POWER:
                    statusSubEntry.setTxPower((TransmitPower) element.unmarshal());
                    break;
                case INTERFACE_STATUS:
                    statusSubEntry.setInterfaceStatus((InterfaceStatus) element.unmarshal());
                    break;
                case AP_NEIGHBOR_REPORT:
                    statusSubEntry.setNeighborReport((ApNeighborReport) element.unmarshal());
                    break;
            }
        }
        return entries;
    }
}
