/*
 * Converts an AttachmentResponse message between a flat run of element codecs and an
 * AttachmentResponseBody tree of groups and attachment entries. createContext walks the codecs in
 * order. It takes a leading service descriptor as the message header, opens a group at each device
 * category, opens an attachment entry at each MAC address, and fills the current entry from the
 * elements that follow. encodeElements goes the other way: it marshals each present field into a
 * new codec, adds it with addElementMapper in a fixed order and adds up the lengths that marshal
 * returns. Only element order links an element to its group and attachment, so both methods must
 * keep the same sequence.
 */
package app.protocol.messages;

import app.log.model.ContextParameter;
import app.log.model.ChangeEntry;
import app.log.model.Ipv6Address;
import app.log.model.AttachmentEntry;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.AttachmentGroup;
import app.log.model.ServiceDescriptorBody;
import app.log.model.AttachmentResponseBody;
import app.log.model.CategoryScope;
import app.log.model.UserNameBody;
import app.log.model.VlanBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of AttachmentResponse Message
 *
 * The AttachmentResponse message is parsed as made of one or more
 * AttachmentResponse Groups.
 *
 */
public class AttachmentResponse extends Message {

    /**
     * Set of valid Elements in an AttachmentResponse message
     */
    private static Set elementTypes;

    static {
        // Valid Element in AttachmentResponse
        elementTypes = new HashSet();

        // Accepted element types, filled once when the class loads, shared by all instances and
        // handed to the base constructor.
        elementTypes.add(ElementType.DEVICE_CATEGORY);
        elementTypes.add(ElementType.ENTRY_COUNT);
        elementTypes.add(ElementType.MAC_ADDRESS);
        elementTypes.add(ElementType.PORT_CONNECTION);
        elementTypes.add(ElementType.STATE);
        elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
        elementTypes.add(ElementType.CONTEXT_PARAMETER);
        elementTypes.add(ElementType.USER_NAME);
        elementTypes.add(ElementType.VLAN);
        elementTypes.add(ElementType.PORT_CONNECTION_V2);
        elementTypes.add(ElementType.IP_V4_ADDRESS);
        elementTypes.add(ElementType.IP_V6_ADDRESS);
    }

    /**
     * Package-private constructor.
     */
    AttachmentResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.ATTACHMENT_RESPONSE, elementTypes, mapperFactory);
    }

    /**
     * Decodes the codecs held in elementMappers. Example: [ServiceDescriptor, DeviceCategory,
     * EntryCount, MacAddress, State, MacAddress] gives the descriptor as header and one group
     * holding the category, the count and two attachments, the first of which carries the state.
     */
    @Override
    protected final app.log.model.Message createContext() {
        ElementCodec m;

        // entry and curGroupList are the group being filled and its attachment list; curGroup is
        // the attachment last opened by a MacAddress element.
        AttachmentGroup entry = null;
        List entries = null;
        AttachmentEntry curGroup = null;
        List curGroupList = null;

        AttachmentResponseBody report = new AttachmentResponseBody();

        // Returns before setEntries, so an empty message decodes with no entry list set.
        if (elementMappers.isEmpty()) {
            return report;
        }

        /**
         * The first instance of the ServiceDescriptor element (if present) in
         * the message is the message header.
         */
        m = elementMappers.peek();
        // Polling removes the header from the queue, so the loop below does not also treat it as
        // an attachment header. A descriptor in first position is always taken as the header. That
        // includes one encoded for the first attachment when the body has no header and its first
        // group has neither category nor count.
        if (m.getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            report.setHeader((ServiceDescriptorBody) elementMappers.poll().unmarshal());
        }

        entries = new ArrayList();
        report.setEntries(entries);

        // The order of the Elements is unknown so we loop
        // through the list of Elements
        ServiceDescriptorBody sd = null;
        // sd holds a descriptor found inside the body until the next MacAddress takes it as that
        // attachment's header. A second descriptor before any MacAddress replaces the first, and
        // one with no MacAddress after it is not kept.
        Iterator it = elementMappers.iterator();
        while (it.hasNext()) {
            m = (ElementCodec) it.next();
            // An entry written without a category opens at its first element, with no category.
            if (entry == null && m.getElementType() != ElementType.DEVICE_CATEGORY) {
                entry = new AttachmentGroup();
                curGroupList = new ArrayList();
                entry.setAttachments(curGroupList);
                entries.add(entry);
            }
            switch (m.getElementType()) {
                case DEVICE_CATEGORY:
                    // Each category starts a new group, so [MacAddress, DeviceCategory,
                    // MacAddress] gives two groups, the first without a category. curGroup is not
                    // reset here and still points at the previous group's last attachment.
                    entry = new AttachmentGroup();
                    entry.setCategory((CategoryScope) m.unmarshal());
                    curGroupList = new ArrayList();
                    entry.setAttachments(curGroupList);
                    entries.add(entry);
                    break;
                case ENTRY_COUNT:
                    // An EntryCount that arrives before any DeviceCategory goes to the entry
                    // opened for it.
                    if (entry != null) {
                        entry.setEntryCount((IntValueElement) m.unmarshal());
                    }
                    break;
                case SERVICE_DESCRIPTOR:
                    sd = (ServiceDescriptorBody) m.unmarshal();
                    break;
                case MAC_ADDRESS:
                    // Each MacAddress opens a new attachment; the elements after it, up to the
                    // next MacAddress, fill that attachment.
                    curGroup = new AttachmentEntry();
                    curGroup.setMacAddress((MacAddress) m.unmarshal());

                    if (sd != null) {
                        curGroup.setHeader(sd);
                        sd = null;
                    }

                    // MAC addresses that arrive before any DeviceCategory go into the list of
                    // the entry opened for them.
                    if (curGroupList == null) {
                        curGroupList = new ArrayList();
                    }

                    curGroupList.add(curGroup);

                    break;
                case STATE:
                    // State and the cases below write to curGroup, so they rely on a MacAddress
                    // element earlier in the message.
                    curGroup.setState((ChangeEntry) m.unmarshal());
                    break;
                case PORT_CONNECTION:
                    curGroup.setPortConnection((PortConnection) m.unmarshal());
                    break;
                case PORT_CONNECTION_V2:
                    curGroup.setPortConnectionV2((PortConnectionV2) m.unmarshal());
                    break;
                case USER_NAME:
                    curGroup.setUserName((UserNameBody) m.unmarshal());
                    break;
                case VLAN:
                    curGroup.setVlan((VlanBody) m.unmarshal());
                    break;
                case CONTEXT_PARAMETER:
                    // Context parameters build up in arrival order, and the list is created with
                    // the first one.
                    ContextParameter value = (ContextParameter) m.unmarshal();

                    if (curGroup.getContextParameters() != null) {
                        curGroup.getContextParameters().add(value);
                    } else {
                        ArrayList params = new ArrayList();
                        params.add(value);
                        curGroup.setContextParameters(params);
                    }
                    break;
                case IP_V4_ADDRESS:
                    // Addresses are added rather than set, so several IPv4 or IPv6 elements on one
                    // attachment are all kept.
                    curGroup.addIpv4Address((Ipv4Address) m.unmarshal());
                    break;
                case IP_V6_ADDRESS:
                    curGroup.addIpv6Address((Ipv6Address) m.unmarshal());

                    break;
                default:
                    break;
            }
        }

        return report;
    }

    /**
     * Creates one codec per present field and returns the total of the lengths the marshal calls
     * report. The write order is the header, then for each group its category, count and
     * attachments, with each attachment's descriptor ahead of its MAC address. This is the order
     * createContext expects, so on decoding each descriptor rejoins its attachment.
     */
    @Override
    protected final int encodeElements(app.log.model.Message context) {
        AttachmentResponseBody report = (AttachmentResponseBody) context;

        // The entry list must be set even when there are no groups; an empty list encodes the
        // header alone.
        assert report.getEntries() != null : "AttachmentResponse.groups is null";

        int requiredLength = 0;

        if (report.getHeader() != null) {
            ServiceDescriptorElement sde = new ServiceDescriptorElement();

            requiredLength += sde.marshal(report.getHeader());

            addElementMapper(sde);
        }

        Iterator egit = report.getEntries().iterator();

        while (egit.hasNext()) {
            AttachmentGroup eg = (AttachmentGroup) egit.next();

            // A group without a category writes no marker. On decoding, only a first group can
            // stand alone without one; a later one merges into the group before it.
            if (eg.getCategory() != null) {
                DeviceCategoryElement dce = new DeviceCategoryElement();

                requiredLength += dce.marshal(eg.getCategory());

                addElementMapper(dce);
            }

            if (eg.getEntryCount() != null) {
                // The count must equal the number of attachments, with a null list counting as
                // zero. For example, a count of 2 with three attachments throws
                // IllegalArgumentException, and later groups are not encoded.
                if ((eg.getAttachments() == null ? 0 : eg.getAttachments().size()) != eg.getEntryCount().getValue()) {
                    throw new IllegalArgumentException(
                            "Invalid EntryCount element");
                }

                EntryCountElement ece = new EntryCountElement();

                requiredLength += ece.marshal(eg.getEntryCount());

                addElementMapper(ece);
            }

            if (eg.getAttachments() != null) {
                Iterator it = eg.getAttachments().iterator();

                while (it.hasNext()) {
                    AttachmentEntry group = (AttachmentEntry) it.next();

                    // The attachment's descriptor is written just before its MacAddress, so the
                    // decoder holds it and then gives it to that MacAddress.
                    if (group.getHeader() != null) {
                        ServiceDescriptorElement sde = new ServiceDescriptorElement();

                        requiredLength += sde.marshal(group.getHeader());

                        addElementMapper(sde);
                    }

                    if (group.getMacAddress() != null) {
                        MacAddressElement me = new MacAddressElement();

                        requiredLength += me.marshal(group.getMacAddress());

                        addElementMapper(me);
                    }

                    if (group.getState() != null) {
                        StateElement se = new StateElement();

                        requiredLength += se.marshal(group.getState());

                        addElementMapper(se);
                    }

                    if (group.getPortConnection() != null) {
                        PortConnectionElement pe = new PortConnectionElement();

                        requiredLength += pe.marshal(group.getPortConnection());

                        addElementMapper(pe);
                    }

                    if (group.getPortConnectionV2() != null) {
                        PortConnectionV2Element pce = new PortConnectionV2Element();

                        requiredLength += pce.marshal(group.getPortConnectionV2());

                        addElementMapper(pce);
                    }

                    if (group.getUserName() != null) {
                        UserNameElement une = new UserNameElement();

                        requiredLength += une.marshal(group.getUserName());

                        addElementMapper(une);
                    }

                    if (group.getVlan() != null) {
                        VlanElement ve = new VlanElement();

                        requiredLength += ve.marshal(group.getVlan());

                        addElementMapper(ve);
                    }

                    // Each context parameter becomes its own element, in list order.
                    if (group.getContextParameters() != null) {
                        Iterator pmit = group.getContextParameters().iterator();
                        while (pmit.hasNext()) {
                            ContextParameter value = (ContextParameter) pmit.next();
                            ContextParameterElement ctxParm = new ContextParameterElement();

                            requiredLength += ctxParm.marshal(value);

                            addElementMapper(ctxParm);
                        }
                    }

                    // A null address list and an empty one both write nothing.
                    if (group.getIpv4Addresses() != null
                            && !group.getIpv4Addresses().isEmpty()) {
                        Iterator addrit = group.getIpv4Addresses().iterator();

                        while (addrit.hasNext()) {
                            Ipv4Address address = (Ipv4Address) addrit.next();
                            IpV4AddressElement ipv4Element = new IpV4AddressElement();

                            requiredLength += ipv4Element.marshal(address);

                            addElementMapper(ipv4Element);
                        }
                    }

                    if (group.getIpv6Addresses() != null
                            && !group.getIpv6Addresses().isEmpty()) {
                        Iterator addrit = group.getIpv6Addresses().iterator();

                        while (addrit.hasNext()) {
                            Ipv6Address address = (Ipv6Address) addrit.next();
                            IpV6AddressElement ipv6Element = new IpV6AddressElement();

                            requiredLength += ipv6Element.marshal(address);

                            addElementMapper(ipv6Element);
                        }
                    }
                }
            }
        }

        return requiredLength;
    }
}
