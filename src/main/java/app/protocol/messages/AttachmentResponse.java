package app.protocol.messages;

import app.log.model.AlarmInfo;
import app.log.model.ChangeEntry;
import app.log.model.ColonHexId;
import app.log.model.CompositeMessage;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.AttachmentGroup;
import app.log.model.ServiceDescriptorBody;
import app.log.model.AttachmentResponseBody;
import app.log.model.ScopeSetting;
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

        // Only these element types are accepted for this message. The set is shared by all
        // instances and handed to the base class in the constructor.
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
    AttachmentResponse(ElementCodecFactory frameHandler) {
        super(MessageType.ATTACHMENT_RESPONSE, elementTypes, frameHandler);
    }

    @Override
    protected final app.log.model.Message createContext() {
        ElementCodec m;
        ContextParameterElement ctxParm;

        AttachmentGroup entry = null;
        List entries = null;
        CompositeMessage curGroup = null;
        List curGroupList = null;

        AttachmentResponseBody report = new AttachmentResponseBody();

        // An empty element queue gives a report with no header and no entry list, because the
        // entry list is only attached further down.
        if (elementMappers.isEmpty()) {
            return report;
        }

        /**
         * The first instance of the ServiceDescriptor element (if present) in
         * the message is the message header.
         */
        m = (ElementCodec) elementMappers.peek();
        // Only a ServiceDescriptor at the very head is taken as the message header. poll removes
        // it so the loop below does not see it again; later ServiceDescriptors go to the next MAC
        // address group instead.
        if (m.getElementType() == ElementType.SERVICE_DESCRIPTOR) {
            report.setHeader((ServiceDescriptorBody) ((ElementCodec) elementMappers
                    .poll()).unmarshal());
        }

        entries = new ArrayList();
        report.setEntries(entries);

        // The order of the Elements is unknown so we loop
        // through the list of Elements
        ServiceDescriptorBody sd = null;
        // Elements are handled in arrival order. DeviceCategory opens a new entry, MacAddress
        // opens a new group in the current entry, and the remaining group elements attach to the
        // most recently opened group.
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
                // Each DeviceCategory starts a fresh group list, so the MAC address groups that
                // follow belong to this entry.
                case DEVICE_CATEGORY:
                    entry = new AttachmentGroup();
                    entry.setCategory((ScopeSetting) m.unmarshal());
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
                    // Held until the next MacAddress element. A second descriptor before then
                    // replaces the first.
                    sd = (ServiceDescriptorBody) m.unmarshal();
                    break;
                case MAC_ADDRESS:
                    curGroup = new CompositeMessage();
                    curGroup.setSecondary((MacAddress) m.unmarshal());

                    // A pending descriptor is given to exactly one group and then cleared.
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
                // STATE through IP_V6_ADDRESS fill in the group opened by the latest MacAddress
                // element.
                case STATE:
                    curGroup.setConfig((ChangeEntry) m.unmarshal());
                    break;
                case PORT_CONNECTION:
                    curGroup.setDetails((PortConnection) m.unmarshal());
                    break;
                case PORT_CONNECTION_V2:
                    curGroup.setMetadata((PortConnectionV2) m.unmarshal());
                    break;
                case USER_NAME:
                    curGroup.setSource((UserNameBody) m.unmarshal());
                    break;
                case VLAN:
                    curGroup.setTarget((VlanBody) m.unmarshal());
                    break;
                case CONTEXT_PARAMETER:
                    ctxParm = (ContextParameterElement) m;
                    AlarmInfo value = new AlarmInfo();
                    value = (AlarmInfo) ctxParm.unmarshal();

                    // Context parameters collect in arrival order. The group's list is created on
                    // the first one.
                    if (curGroup.getEntries() != null) {
                        curGroup.getEntries().add(value);
                    } else {
                        ArrayList params = new ArrayList();
                        params.add(value);
                        curGroup.setEntries(params);
                    }
                    break;
                case IP_V4_ADDRESS:
                    // IPv4 and IPv6 addresses may repeat, and each one is appended to the group.
                    curGroup.addAlert((Ipv4Address) m.unmarshal());
                    break;
                case IP_V6_ADDRESS:
                    curGroup.addExtra((ColonHexId) m.unmarshal());

                    break;
                // Other accepted types are read but not placed in the report.
                default:
                    break;
            }
        }

        return report;
    }

    @Override
    protected final int encodeElements(app.log.model.Message context) {
        AttachmentResponseBody report = (AttachmentResponseBody) context;

        // Encoding needs an entry list, though it may be empty.
        assert report.getEntries() != null : "AttachmentResponse.groups is null";

        int requiredLength = 0;

        // Elements are queued as header, then for each entry its DeviceCategory, EntryCount and
        // groups. createContext depends on this order to rebuild the same nesting.
        if (report.getHeader() != null) {
            ServiceDescriptorElement sde = new ServiceDescriptorElement();

            // Each marshal call returns the byte length it will need, and the sum is this
            // message's body length.
            requiredLength += sde.marshal(report.getHeader());

            addElementMapper(sde);
        }

        Iterator egit = report.getEntries().iterator();

        while (egit.hasNext()) {
            AttachmentGroup eg = (AttachmentGroup) egit.next();

            if (eg.getCategory() != null) {
                DeviceCategoryElement dce = new DeviceCategoryElement();

                requiredLength += dce.marshal(eg.getCategory());

                addElementMapper(dce);
            }

            if (eg.getEntryCount() != null) {
                // The EntryCount must equal the number of groups in the entry; for example, three
                // items need a count of 3. A mismatch rejects the whole message.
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
                    CompositeMessage group = (CompositeMessage) it.next();

                    // A group's own descriptor goes before its MAC address, because the decoder
                    // gives a pending descriptor to the next MAC address group.
                    if (group.getHeader() != null) {
                        ServiceDescriptorElement sde = new ServiceDescriptorElement();

                        requiredLength += sde.marshal(group.getHeader());

                        addElementMapper(sde);
                    }

                    // On decoding the MAC address is what opens a group, so it must come before
                    // the group's other elements.
                    if (group.getSecondary() != null) {
                        MacAddressElement me = new MacAddressElement();

                        requiredLength += me.marshal(group.getSecondary());

                        addElementMapper(me);
                    }

                    if (group.getConfig() != null) {
                        StateElement se = new StateElement();

                        requiredLength += se.marshal(group.getConfig());

                        addElementMapper(se);
                    }

                    if (group.getDetails() != null) {
                        PortConnectionElement pe = new PortConnectionElement();

                        requiredLength += pe.marshal(group.getDetails());

                        addElementMapper(pe);
                    }

                    if (group.getMetadata() != null) {
                        PortConnectionV2Element pce = new PortConnectionV2Element();

                        requiredLength += pce.marshal(group.getMetadata());

                        addElementMapper(pce);
                    }

                    if (group.getSource() != null) {
                        UserNameElement une = new UserNameElement();

                        requiredLength += une.marshal(group.getSource());

                        addElementMapper(une);
                    }

                    if (group.getTarget() != null) {
                        VlanElement ve = new VlanElement();

                        requiredLength += ve.marshal(group.getTarget());

                        addElementMapper(ve);
                    }

                    if (group.getEntries() != null) {
                        Iterator pmit = group.getEntries().iterator();
                        while (pmit.hasNext()) {
                            AlarmInfo value = (AlarmInfo) pmit.next();
                            ContextParameterElement ctxParm = new ContextParameterElement();

                            requiredLength += ctxParm.marshal(value);

                            addElementMapper(ctxParm);
                        }
                    }

                    // A null or empty address list adds nothing.
                    if (group.getAlerts() != null
                            && !group.getAlerts().isEmpty()) {
                        Iterator addrit = group.getAlerts().iterator();

                        while (addrit.hasNext()) {
                            Ipv4Address address = (Ipv4Address) addrit.next();
                            IpV4AddressElement Ipv4Elmt = new IpV4AddressElement();

                            requiredLength += Ipv4Elmt.marshal(address);

                            addElementMapper(Ipv4Elmt);
                        }
                    }

                    if (group.getExtras() != null
                            && !group.getExtras().isEmpty()) {
                        Iterator addrit = group.getExtras().iterator();

                        while (addrit.hasNext()) {
                            ColonHexId address = (ColonHexId) addrit.next();
                            IpV6AddressElement Ipv6Elmt = new IpV6AddressElement();

                            requiredLength += Ipv6Elmt.marshal(address);

                            addElementMapper(Ipv6Elmt);
                        }
                    }
                }
            }
        }

        // This is zero when there is no header and no entries.
        return requiredLength;
    }
}
