package app.protocol.messages;

import app.log.model.ColonHexId;
import app.log.model.ErrorInfo;
import app.log.model.ElementCodecFactory;
import app.log.model.LocationResponse;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ScanGroupV2;
import app.log.model.ScopeSetting;
import app.log.model.ServiceEntry;
import app.log.model.ServiceSession;
import app.log.model.ShortValueElement;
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
 * (Un)marshals a location response message: an optional service descriptor followed by device
 * groups, each holding the sessions found for its device category.
 */
public class LocationResponseMessage extends Message {

    /**
     * A set of expected/allowed elements for this message
     */
    private static Set expectedTypes = new HashSet();

    /**
     * The expectedTypes set is filled by the static block when the class loads, so it is complete
     * before any instance passes it on.
     */
    LocationResponseMessage(ElementCodecFactory frameHandler) {
        super(MessageType.LOCATION_RESPONSE, expectedTypes, frameHandler);
    }

    /**
     * Initialises the object creating the internal structure required to handle incoming elements
     * 
     * @return a initialised common message object containing location response
     */
    @Override
    protected final app.log.model.Message createContext() {
        app.log.model.Message locationResponse = new LocationResponse();
        ElementCodec currMapper = null;
        if (!elementMappers.isEmpty()) {
            // Peek first so the mapper is removed only when it really is a SERVICE_DESCRIPTOR.
            // Otherwise it stays for the loop below.
            currMapper = (ElementCodec)elementMappers.peek();
            // First Service Descriptor
            if (currMapper.getElementType() == ElementType.SERVICE_DESCRIPTOR) {
                // Polling removes the descriptor, so the loop below never sees it. A descriptor in
                // any later position falls to the default case and is dropped.
                currMapper = (ElementCodec)elementMappers.poll();
                ((LocationResponse)locationResponse).setHeader((ServiceDescriptorBody)currMapper.unmarshal());

            }
            // The list is attached to the response before it is filled, so groups added in the
            // loop show up in the result. With no mappers at all, the response has neither header
            // nor items set.
            ArrayList<ScanGroupV2> groups = new ArrayList<ScanGroupV2>();
            ScanGroupV2 currGroup = null;
            ArrayList<ServiceSession> sessions = null;
            ServiceSession session = null;
            ((LocationResponse)locationResponse).setItems(groups);

            // Mappers are read in arrival order and not removed. Each element attaches to the most
            // recent group or session.
            for (Iterator i$ = elementMappers.iterator(); i$.hasNext();) {
                currMapper = (ElementCodec)i$.next();
                // A group written without a category opens at its first element, with no category.
                if (currGroup == null && currMapper.getElementType() != ElementType.DEVICE_CATEGORY) {
                    currGroup = new ScanGroupV2();
                    sessions = new ArrayList<ServiceSession>();
                    currGroup.setEntries(sessions);
                    groups.add(currGroup);
                }
                switch (currMapper.getElementType()) {
                // Every DEVICE_CATEGORY opens a new group with an empty session list. Later
                // sessions are added to that list until the next category; no session of the
                // previous group stays open.
                case DEVICE_CATEGORY:
                    ScopeSetting category = (ScopeSetting)currMapper.unmarshal();
                    currGroup = new ScanGroupV2();
                    currGroup.setPrimary(category);
                    sessions = new ArrayList<ServiceSession>();
                    currGroup.setEntries(sessions);
                    groups.add(currGroup);
                    session = null;
                    break;

                case ENTRY_COUNT:
                    // An ENTRY_COUNT seen before any DEVICE_CATEGORY goes to the group opened
                    // for it.
                    if (currGroup != null) {
                        IntValueElement count = (IntValueElement)currMapper.unmarshal();
                        currGroup.setSecondary(count);
                    }
                    break;

                // Only a MAC_ADDRESS starts a new named session.
                case MAC_ADDRESS:
                    session = new ServiceSession();
                    session.setName(((MacAddress)((MacAddressElement)currMapper).unmarshal())
                            .getAddress());
                    sessions.add(session);
                    break;

                case PORT_CONNECTION:
                    PortConnection linkDetails = (PortConnection)currMapper.unmarshal();
                    // Port connections may come before any MAC_ADDRESS. In that case they get an
                    // unnamed session of their own.
                    if (session == null) {
                        session = new ServiceSession();
                        sessions.add(session);
                    }
                    List<PortConnection> list = session.getSessions();
                    if (list == null) {
                        list = new ArrayList<PortConnection>();
                        session.setSessions(list);
                    }
                    list.add(linkDetails);
                    break;

                case LOCATION_VALUE:
                    // As for port connections, with no session yet a nameless one is opened.
                    ServiceEntry location = (ServiceEntry)currMapper.unmarshal();
                    session = session(session, sessions);
                    List<ServiceEntry> tags = session.getTags();
                    if (tags == null) {
                        tags = new ArrayList<ServiceEntry>();
                        session.setTags(tags);
                    }
                    tags.add(location);
                    break;

                case LOCATION_RESULT:
                    // Repeated LOCATION_RESULT elements overwrite each other, so the last one
                    // wins.
                    session = session(session, sessions);
                    session.setError((ErrorInfo)currMapper.unmarshal());
                    break;

                case CCX_TOKEN:
                    ShortValueElement trackingId = (ShortValueElement)currMapper.unmarshal();
                    // As with the result, only the last CCX_TOKEN is kept.
                    session = session(session, sessions);
                    session.setDetail(trackingId);
                    break;

                case PORT_CONNECTION_V2:
                    PortConnectionV2 link = (PortConnectionV2)currMapper.unmarshal();
                    if (session == null) {
                        session = new ServiceSession();
                        sessions.add(session);
                    }
                    session.addPolicy(link);
                    break;

                case IP_V4_ADDRESS:
                    Ipv4Address ipv4 = (Ipv4Address)currMapper.unmarshal();
                    session = session(session, sessions);
                    session.addAddress(ipv4);
                    break;

                case IP_V6_ADDRESS:
                    ColonHexId ipv6 = (ColonHexId)currMapper.unmarshal();
                    session = session(session, sessions);
                    session.addRecord(ipv6);
                    break;

                // Types outside this switch, including a non-leading SERVICE_DESCRIPTOR, are
                // skipped without error.
                default:
                    break; // exit from switch
                }
            }
        }
        return locationResponse;
    }

    /**
     * The session that elements of an entry without a name attach to: the open one, or else a
     * nameless one added to the group, as for port connections.
     */
    private static ServiceSession session(ServiceSession open, List<ServiceSession> sessions) {
        if (open == null) {
            open = new ServiceSession();
            sessions.add(open);
        }
        return open;
    }

    @Override
    protected final int encodeElements(app.log.model.Message response) {
        // Only checked with assertions enabled. Without them, a null list fails with
        // NullPointerException on iteration.
        assert ((LocationResponse)response).getItems() != null : "LocationResponse.groups is null";
        LocationResponseMessage context = this;
        LocationResponse multiGroup = (LocationResponse)response;
        int bytesWritten = 0;
        ScanGroupV2 currGroup;
        // The descriptor goes first because decoding only recognises it as the first element.
        if (multiGroup.getHeader() != null) {
            ServiceDescriptorElement sdElement = new ServiceDescriptorElement();
            bytesWritten += sdElement.marshal(multiGroup.getHeader());
            context.addElementMapper(sdElement);
        }
        // The loop update encodes a group's sessions after its category and count elements. A
        // group whose entries are null adds no session elements.
        for (Iterator i$ = ((List<ScanGroupV2>)multiGroup.getItems()).iterator(); i$.hasNext(); bytesWritten += currGroup
                .getEntries() == null ? 0 : encodeSessions(context, currGroup)) {
            currGroup = (ScanGroupV2)i$.next();
            if (currGroup.getPrimary() != null) {
                DeviceCategoryElement i = new DeviceCategoryElement();
                bytesWritten += i.marshal(currGroup.getPrimary());
                context.addElementMapper(i);
            }
            if (currGroup.getSecondary() != null) {
                // The count must equal the number of sessions actually sent. A mismatch throws,
                // but mappers for earlier groups stay added to this context.
                if (currGroup.getEntries().size() != currGroup.getSecondary().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement ecElement = new EntryCountElement();
                bytesWritten += ecElement.marshal(currGroup.getSecondary());
                context.addElementMapper(ecElement);
            }
        }

        // Total of the marshal() results for every element added above.
        return bytesWritten;
    }

    /**
     * Emits one session's elements in a fixed order: MAC address, port connections, V2 port
     * connections, location values, result, token, IPv4, then IPv6. Decoding starts a new session
     * only on MAC_ADDRESS, so a session without a name is read back into the one before it in its
     * group, if there is one.
     */
    private int encodeSessions(LocationResponseMessage context, ScanGroupV2 currGroup) {
        int bytesWritten = 0;
        for (Iterator i$1 = currGroup.getEntries().iterator(); i$1.hasNext();) {
            ServiceSession currSession = (ServiceSession)i$1.next();
            if (currSession.getName() != null) {
                ElementCodec elementMapper = new MacAddressElement();
                bytesWritten += elementMapper.marshal(new MacAddress(currSession.getName()));
                context.addElementMapper(elementMapper);
            }
            // Each entry of getSessions() is written as one PortConnectionElement.
            if (currSession.getSessions() != null) {
                Iterator i$2 = ((List)currSession.getSessions()).iterator();
                do {
                    if (!i$2.hasNext()) {
                        break;
                    }
                    PortConnection currLink = (PortConnection)i$2.next();
                    ElementCodec elementMapper = new PortConnectionElement();
                    bytesWritten += elementMapper.marshal(currLink);
                    context.addElementMapper(elementMapper);
                } while (true);
            }
            List details = currSession.getPolicies();
            if (details != null && !details.isEmpty()) {
                Iterator i$3 = details.iterator();
                do {
                    if (!i$3.hasNext()) {
                        break;
                    }
                    PortConnectionV2 currLink = (PortConnectionV2)i$3.next();
                    ElementCodec elementMapper = new PortConnectionV2Element();
                    bytesWritten += elementMapper.marshal(currLink);
                    context.addElementMapper(elementMapper);
                } while (true);
            }
            if (currSession.getTags() != null) {
                Iterator i$4 = ((List)currSession.getTags()).iterator();
                do {
                    if (!i$4.hasNext()) {
                        break;
                    }
                    ServiceEntry currLocation = (ServiceEntry)i$4.next();
                    ElementCodec elementMapper = new LocationValueElement();
                    bytesWritten += elementMapper.marshal(currLocation);
                    context.addElementMapper(elementMapper);
                } while (true);
            }
            // getError() is written as the single LocationResultElement.
            if (currSession.getError() != null) {
                LocationResultElement elementMapper = new LocationResultElement();
                bytesWritten += elementMapper.marshal(currSession.getError());
                context.addElementMapper(elementMapper);
            }
            if (currSession.getDetail() != null) {
                TokenElement eventType = new TokenElement();
                bytesWritten += eventType.marshal(currSession.getDetail());
                context.addElementMapper(eventType);
            }
            List addresses = currSession.getAddresses();
            if (addresses != null && !addresses.isEmpty()) {
                Iterator i$5 = addresses.iterator();
                do {
                    if (!i$5.hasNext()) {
                        break;
                    }
                    Ipv4Address currAddress = (Ipv4Address)i$5.next();
                    IpV4AddressElement elementMapper = new IpV4AddressElement();
                    bytesWritten += elementMapper.marshal(currAddress);
                    context.addElementMapper(elementMapper);
                } while (true);
            }
            List records = currSession.getRecords();
            if (records != null && !records.isEmpty()) {
                Iterator i$6 = records.iterator();
                do {
                    if (!i$6.hasNext()) {
                        break;
                    }
                    ColonHexId currRecord = (ColonHexId)i$6.next();
                    IpV6AddressElement elementMapper = new IpV6AddressElement();
                    bytesWritten += elementMapper.marshal(currRecord);
                    context.addElementMapper(elementMapper);
                } while (true);
            }
        }

        return bytesWritten;
    }

    /**
     * Initialise the list of element mappers expected to be encountered in this message
     */
    static {
        // Add the supported elements:
        expectedTypes.add(ElementType.DEVICE_CATEGORY);
        expectedTypes.add(ElementType.ENTRY_COUNT);
        expectedTypes.add(ElementType.MAC_ADDRESS);
        expectedTypes.add(ElementType.PORT_CONNECTION);
        expectedTypes.add(ElementType.LOCATION_VALUE);
        expectedTypes.add(ElementType.LOCATION_RESULT);
        expectedTypes.add(ElementType.CCX_TOKEN);
        // SERVICE_DESCRIPTOR must be in this set even though it is handled apart from the switch
        // in createContext.
        expectedTypes.add(ElementType.SERVICE_DESCRIPTOR);
        expectedTypes.add(ElementType.PORT_CONNECTION_V2);
        expectedTypes.add(ElementType.IP_V4_ADDRESS);
        expectedTypes.add(ElementType.IP_V6_ADDRESS);
    }
}
