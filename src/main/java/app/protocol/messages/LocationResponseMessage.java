/*
 * Converts between a location response model and the ordered element codecs of a LOCATION_RESPONSE
 * message. Decoding, in createContext, takes a leading SERVICE_DESCRIPTOR as the header. It then
 * walks the remaining codecs in order, opening a group at each DEVICE_CATEGORY and a session at
 * each MAC_ADDRESS, and attaching every other element to the open group or session. Encoding, in
 * encodeElements and encodeSessions, writes the header, then for each group its category, entry
 * count and sessions. Each codec is queued with addElementMapper and the bytes each marshal
 * reports are summed. The static expectedTypes set is filled once when the class loads and is
 * shared by every instance through the constructor.
 */
package app.protocol.messages;

import app.log.model.Ipv6Address;
import app.log.model.ErrorInfo;
import app.log.model.ElementCodecFactory;
import app.log.model.LocationResponse;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.ServiceDescriptorBody;
import app.log.model.LocationResponseGroup;
import app.log.model.CategoryScope;
import app.log.model.LocationValue;
import app.log.model.LocationEntry;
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
     * Package-private: instances are built with a codec factory, and the constructor tags the
     * message as LOCATION_RESPONSE and passes the shared expectedTypes set to Message.
     */
    LocationResponseMessage(ElementCodecFactory mapperFactory) {
        super(MessageType.LOCATION_RESPONSE, expectedTypes, mapperFactory);
    }

    /**
     * Initialises the object creating the internal structure required to handle incoming elements
     * 
     * @return a initialised common message object containing location response
     */
    @Override
    protected final app.log.model.Message createContext() {
        LocationResponse locationResponse = new LocationResponse();
        ElementCodec currMapper = null;
        // With no queued codecs the response is returned bare: neither a header nor an items list
        // is set on it.
        if (!elementMappers.isEmpty()) {
            // The first codec is only peeked at, so that when it is not a service descriptor it
            // stays queued and the loop below reads it.
            currMapper = elementMappers.peek();
            // First Service Descriptor
            if (currMapper.getElementType() == ElementType.SERVICE_DESCRIPTOR) {
                // The descriptor is removed before the loop; left queued, it would make the loop
                // open a group with no category for it before the default case skipped it.
                currMapper = elementMappers.poll();
                locationResponse.setHeader((ServiceDescriptorBody)currMapper.unmarshal());

            }
            ArrayList<LocationResponseGroup> groups = new ArrayList<LocationResponseGroup>();
            LocationResponseGroup currGroup = null;
            ArrayList<LocationEntry> sessions = null;
            LocationEntry session = null;
            // The list is attached before it is filled, so groups added by the loop appear in the
            // response.
            locationResponse.setItems(groups);

            // For example, codecs DEVICE_CATEGORY A, ENTRY_COUNT 2, MAC m1, LOCATION_VALUE v, MAC
            // m2, LOCATION_RESULT r decode to one group with category A and count 2. That group
            // holds session m1 with value v and session m2 with result r. Codecs PORT_CONNECTION
            // p, MAC m1 instead give one group with no category, holding a nameless session with
            // p, then session m1.
            for (Iterator<ElementCodec> it = elementMappers.iterator(); it.hasNext();) {
                currMapper = it.next();
                // A group written without a category opens at its first element, with no category.
                if (currGroup == null && currMapper.getElementType() != ElementType.DEVICE_CATEGORY) {
                    currGroup = new LocationResponseGroup();
                    sessions = new ArrayList<LocationEntry>();
                    currGroup.setEntries(sessions);
                    groups.add(currGroup);
                }
                switch (currMapper.getElementType()) {
                // Every DEVICE_CATEGORY opens a new group with an empty session list. Later
                // sessions are added to that list until the next category; no session of the
                // previous group stays open.
                case DEVICE_CATEGORY:
                    CategoryScope category = (CategoryScope)currMapper.unmarshal();
                    currGroup = new LocationResponseGroup();
                    currGroup.setCategory(category);
                    sessions = new ArrayList<LocationEntry>();
                    currGroup.setEntries(sessions);
                    groups.add(currGroup);
                    session = null;
                    break;

                case ENTRY_COUNT:
                    // An ENTRY_COUNT seen before any DEVICE_CATEGORY goes to the group opened
                    // for it.
                    if (currGroup != null) {
                        IntValueElement count = (IntValueElement)currMapper.unmarshal();
                        currGroup.setEntryCount(count);
                    }
                    break;

                // Only a MAC_ADDRESS starts a new named session.
                case MAC_ADDRESS:
                    session = new LocationEntry();
                    session.setMacAddress(((MacAddress)currMapper.unmarshal())
                            .getAddress());
                    // The new session stays open, so every following element up to the next
                    // MAC_ADDRESS or DEVICE_CATEGORY lands on it.
                    sessions.add(session);
                    break;

                case PORT_CONNECTION:
                    PortConnection linkDetails = (PortConnection)currMapper.unmarshal();
                    if (session == null) {
                        session = new LocationEntry();
                        sessions.add(session);
                    }
                    // A fresh entry may have no list yet; it is created on first use and stored on
                    // the entry so later connections append to the same list. On encoding,
                    // encodeSessions skips a null list.
                    List<PortConnection> list = session.getPortConnections();
                    if (list == null) {
                        list = new ArrayList<PortConnection>();
                        session.setPortConnections(list);
                    }
                    list.add(linkDetails);
                    break;

                case LOCATION_VALUE:
                    // As for port connections, with no session yet a nameless one is opened.
                    LocationValue location = (LocationValue)currMapper.unmarshal();
                    session = session(session, sessions);
                    List<LocationValue> tags = session.getLocationValues();
                    if (tags == null) {
                        tags = new ArrayList<LocationValue>();
                        session.setLocationValues(tags);
                    }
                    tags.add(location);
                    break;

                case LOCATION_RESULT:
                    session = session(session, sessions);
                    session.setResult((ErrorInfo)currMapper.unmarshal());
                    break;

                case CCX_TOKEN:
                    ShortValueElement trackingId = (ShortValueElement)currMapper.unmarshal();
                    session = session(session, sessions);
                    session.setToken(trackingId);
                    break;

                case PORT_CONNECTION_V2:
                    PortConnectionV2 link = (PortConnectionV2)currMapper.unmarshal();
                    if (session == null) {
                        session = new LocationEntry();
                        sessions.add(session);
                    }
                    session.addPortConnectionV2(link);
                    break;

                case IP_V4_ADDRESS:
                    Ipv4Address ipv4 = (Ipv4Address)currMapper.unmarshal();
                    session = session(session, sessions);
                    session.addIpv4Address(ipv4);
                    break;

                case IP_V6_ADDRESS:
                    Ipv6Address ipv6 = (Ipv6Address)currMapper.unmarshal();
                    session = session(session, sessions);
                    session.addIpv6Address(ipv6);
                    break;

                // Types with no case here, including a SERVICE_DESCRIPTOR that is not the first
                // codec, are dropped without error.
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
    private static LocationEntry session(LocationEntry open, List<LocationEntry> sessions) {
        // The nameless entry is added to the group's list at once, so the group keeps it even if
        // the caller sets only one field on it.
        if (open == null) {
            open = new LocationEntry();
            sessions.add(open);
        }
        return open;
    }

    @Override
    protected final int encodeElements(app.log.model.Message response) {
        assert ((LocationResponse)response).getItems() != null : "LocationResponse.groups is null";
        LocationResponse multiGroup = (LocationResponse)response;
        // Sums the bytes reported by each marshal call; the codecs are queued with
        // addElementMapper in the same order they are counted.
        int bytesWritten = 0;
        LocationResponseGroup currGroup;
        // The header goes first because decoding looks for a SERVICE_DESCRIPTOR only at the head
        // of the queue.
        if (multiGroup.getHeader() != null) {
            ServiceDescriptorElement sdElement = new ServiceDescriptorElement();
            bytesWritten += sdElement.marshal(multiGroup.getHeader());
            addElementMapper(sdElement);
        }
        // The update clause runs after the body, so each group's sessions follow its category and
        // entry count. A group whose entry list is null adds zero bytes and no session elements.
        for (Iterator groupIt = multiGroup.getItems().iterator(); groupIt.hasNext(); bytesWritten += currGroup
                .getEntries() == null ? 0 : encodeSessions(this, currGroup)) {
            currGroup = (LocationResponseGroup)groupIt.next();
            if (currGroup.getCategory() != null) {
                DeviceCategoryElement categoryElement = new DeviceCategoryElement();
                bytesWritten += categoryElement.marshal(currGroup.getCategory());
                addElementMapper(categoryElement);
            }
            if (currGroup.getEntryCount() != null) {
                // The count must match the entries actually written: a count of 3 over a list of 2
                // entries throws IllegalArgumentException before the count element is queued.
                if (currGroup.getEntries().size() != currGroup.getEntryCount().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement ecElement = new EntryCountElement();
                bytesWritten += ecElement.marshal(currGroup.getEntryCount());
                addElementMapper(ecElement);
            }
        }

        return bytesWritten;
    }

    /**
     * Emits one session's elements in a fixed order: MAC address, port connections, V2 port
     * connections, location values, result, token, IPv4, then IPv6. Decoding starts a new session
     * only on MAC_ADDRESS, so a session without a name is read back into the one before it in its
     * group, if there is one.
     */
    private int encodeSessions(LocationResponseMessage context, LocationResponseGroup currGroup) {
        int bytesWritten = 0;
        // Entries are written in list order, so decoding rebuilds them in the same order when each
        // has a MAC address.
        for (Iterator sessionIt = currGroup.getEntries().iterator(); sessionIt.hasNext();) {
            LocationEntry currSession = (LocationEntry)sessionIt.next();
            if (currSession.getMacAddress() != null) {
                ElementCodec elementMapper = new MacAddressElement();
                // The entry keeps only the address, so it is wrapped in a MacAddress value for the
                // codec.
                bytesWritten += elementMapper.marshal(new MacAddress(currSession.getMacAddress()));
                context.addElementMapper(elementMapper);
            }
            // Each entry of getPortConnections() is written as one PortConnectionElement.
            if (currSession.getPortConnections() != null) {
                Iterator linkIt = currSession.getPortConnections().iterator();
                while (linkIt.hasNext()) {
                    PortConnection currLink = (PortConnection)linkIt.next();
                    ElementCodec elementMapper = new PortConnectionElement();
                    bytesWritten += elementMapper.marshal(currLink);
                    context.addElementMapper(elementMapper);
                }
            }
            // A null or empty V2 list writes no elements; on decoding, V2 connections are added
            // through addPortConnectionV2 on the open session.
            List details = currSession.getPortConnectionsV2();
            if (details != null && !details.isEmpty()) {
                Iterator policyIt = details.iterator();
                while (policyIt.hasNext()) {
                    PortConnectionV2 currLink = (PortConnectionV2)policyIt.next();
                    ElementCodec elementMapper = new PortConnectionV2Element();
                    bytesWritten += elementMapper.marshal(currLink);
                    context.addElementMapper(elementMapper);
                }
            }
            if (currSession.getLocationValues() != null) {
                Iterator tagIt = currSession.getLocationValues().iterator();
                while (tagIt.hasNext()) {
                    LocationValue currLocation = (LocationValue)tagIt.next();
                    ElementCodec elementMapper = new LocationValueElement();
                    bytesWritten += elementMapper.marshal(currLocation);
                    context.addElementMapper(elementMapper);
                }
            }
            // getResult() is written as the single LocationResultElement.
            if (currSession.getResult() != null) {
                LocationResultElement elementMapper = new LocationResultElement();
                bytesWritten += elementMapper.marshal(currSession.getResult());
                context.addElementMapper(elementMapper);
            }
            if (currSession.getToken() != null) {
                TokenElement tokenElement = new TokenElement();
                bytesWritten += tokenElement.marshal(currSession.getToken());
                context.addElementMapper(tokenElement);
            }
            List addresses = currSession.getIpv4Addresses();
            if (addresses != null && !addresses.isEmpty()) {
                Iterator addressIt = addresses.iterator();
                while (addressIt.hasNext()) {
                    Ipv4Address currAddress = (Ipv4Address)addressIt.next();
                    IpV4AddressElement elementMapper = new IpV4AddressElement();
                    bytesWritten += elementMapper.marshal(currAddress);
                    context.addElementMapper(elementMapper);
                }
            }
            List ipv6Addresses = currSession.getIpv6Addresses();
            if (ipv6Addresses != null && !ipv6Addresses.isEmpty()) {
                Iterator recordIt = ipv6Addresses.iterator();
                while (recordIt.hasNext()) {
                    Ipv6Address currRecord = (Ipv6Address)recordIt.next();
                    IpV6AddressElement elementMapper = new IpV6AddressElement();
                    bytesWritten += elementMapper.marshal(currRecord);
                    context.addElementMapper(elementMapper);
                }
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
        // Each type in the set has a case in createContext, except SERVICE_DESCRIPTOR, which is
        // taken only as the first codec, before the loop.
        expectedTypes.add(ElementType.ENTRY_COUNT);
        expectedTypes.add(ElementType.MAC_ADDRESS);
        expectedTypes.add(ElementType.PORT_CONNECTION);
        expectedTypes.add(ElementType.LOCATION_VALUE);
        expectedTypes.add(ElementType.LOCATION_RESULT);
        expectedTypes.add(ElementType.CCX_TOKEN);
        expectedTypes.add(ElementType.SERVICE_DESCRIPTOR);
        expectedTypes.add(ElementType.PORT_CONNECTION_V2);
        expectedTypes.add(ElementType.IP_V4_ADDRESS);
        expectedTypes.add(ElementType.IP_V6_ADDRESS);
    }
}
