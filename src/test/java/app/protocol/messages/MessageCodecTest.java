/*
 * Exercises the protocol codec by building message objects in memory, pushing each one through
 * encode and decode, and checking the decoded copy. One codec, fetched from the registry before
 * any test runs, is shared by every helper and test. Small builders (with, list, mac, scope,
 * count, descriptor, and per-type helpers such as client, session or port) derive each entry's
 * values from an index, so a test can pick one decoded entry, usually the second, and check values
 * specific to it. One test builds a separate marshaller in a product mode that forwards some
 * frames whole, and another feeds malformed frames and expects a runtime exception.
 */
package app.protocol.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.a.c.types.DeviceType;
import app.log.model.*;
import app.message.CodecRegistry;
import app.message.MessageCodec;
import app.message.MessageContext;
import app.message.MessageType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Messages encoded and decoded by the codec the sessions take from the registry: each comes back
 * with the same type id, class, category and sequence number, re-encodes to the same bytes, and
 * keeps the values the daemon reads.
 */
public class MessageCodecTest {

    /**
     * Set once in registry() and then read by encode, frame, roundTrip and expectRejected; only
     * the mse test decodes with a codec of its own.
     */
    private static MessageCodec codec;

    /**
     * JUnit runs this once before any test, so the static codec is ready for every helper: the
     * registry is initialized first, then asked for the codec it returns for 0.
     */
    @BeforeClass
    public static void registry() {
        CodecRegistry.initialize();
        codec = CodecRegistry.getInstance().getCodec(0);
    }

    /**
     * Copies the encoded frame out of the returned buffer. remaining() counts the bytes from its
     * position to its limit, and get() fills exactly that many, so the array holds the frame and
     * nothing past it. Working with arrays lets roundTrip compare two independent encodings with
     * assertArrayEquals.
     */
    private static byte[] encode(Message message) {
        ByteBuffer buffer = codec.encode(message);
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * Attaches a MessageContext with message id 7 as the message's handle before encoding, so the
     * frame carries a known id that roundTrip checks after decoding. The message is changed in
     * place, and any earlier handle is replaced.
     */
    private static byte[] frame(Message message) {
        MessageContext context = new MessageContext(message);
        context.setMessageId(7);
        message.setHandle(context);
        return encode(message);
    }

    /**
     * Encodes through frame, then checks the decoded copy against the original, and callers read
     * their field checks from the returned copy. The unchecked cast at the end is backed by the
     * assertSame on the two classes.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Message> T roundTrip(MessageType type, T message) {
        byte[] bytes = frame(message);
        // The first two bytes, read as a short in ByteBuffer's default big-endian order, must
        // equal the type id, so the id is checked at the head of the frame before decode can
        // misread it.
        assertEquals(type.getId(), ByteBuffer.wrap(bytes).getShort());
        Message back = codec.decode(ByteBuffer.wrap(bytes));
        // assertSame on the classes rejects a decoded subclass or sibling, not just an unrelated
        // type.
        assertSame(message.getClass(), back.getClass());
        assertEquals(type.getCategory(), back.getType());
        // Decode must put a MessageContext back as the handle, or this cast fails; the id 7 set in
        // frame must survive.
        assertEquals(7, ((MessageContext) back.getHandle()).getMessageId());
        // Byte equality of the re-encoded copy catches fields that decode drops or reorders, even
        // where no assertion in the test reads them.
        assertArrayEquals(bytes, encode(back));
        return (T) back;
    }

    /**
     * Runs the setup on the given object and returns that same object, so a value can be built and
     * configured inside one expression, as in count(2) or scope(DeviceType.CLIENT).
     */
    private static <T> T with(T value, Consumer<T> setup) {
        setup.accept(value);
        return value;
    }

    /**
     * Returns a growable ArrayList rather than the fixed-size view Arrays.asList gives; with mixed
     * arguments, as in list(rssi, info, apMonitor), T is inferred as their common supertype.
     */
    @SafeVarargs
    private static <T> List<T> list(T... items) { return new ArrayList<>(Arrays.asList(items)); }
    /**
     * The argument becomes the last octet in two hex digits, e.g. mac(0x51) gives
     * "00:1a:2b:3c:4d:51". Tests offset it by an index to tell entries apart: 0x50 for clients,
     * 0x60 for radio entries, 0x70 for port names, 0xa0 for APs and 0xb0 for BSSIDs and labels.
     */
    private static String mac(int last) { return String.format("00:1a:2b:3c:4d:%02x", last); }
    private static CategoryScope scope(DeviceType type) { return with(new CategoryScope(), s -> s.setScope(type)); }
    private static IntValueElement count(int n) { return with(new IntValueElement(), c -> c.setValue(n)); }

    /**
     * A service descriptor naming the given service type; many responses and notifications take
     * one as their header or descriptor.
     */
    private static ServiceDescriptorBody descriptor(ServiceType service) {
        return with(new ServiceDescriptorBody(), d -> d.setServiceType(service));
    }

    /** One reading per AP, the APs numbered from 0xa0. */
    private static RssiMeasurements rssi(int... dbm) {
        // For rssi(-40, -50, -60) this yields three readings: AP ...:a0 at -40, ...:a1 at -50 and
        // ...:a2 at -60, each on interface slot 1. With no arguments the measurement list is
        // empty.
        List<RssiMeasurement> readings = new ArrayList<>();
        for (int ap = 0; ap < dbm.length; ap++) {
            RssiMeasurement reading = new RssiMeasurement();
            reading.setApMacAddress(mac(0xa0 + ap));
            reading.setIfSlotId((byte) 1);
            reading.setRssi(dbm[ap]);
            readings.add(reading);
        }
        return with(new RssiMeasurements(), r -> r.setMeasurements(readings));
    }

    /**
     * Echo request and response carry no fields, so only the roundTrip checks apply to them. The
     * subscription then carries four filters of different kinds, and the response list mixes three
     * of those same objects.
     */
    @Test
    public void echoAndServiceSubscription() {
        roundTrip(MessageType.ECHO_REQUEST, new EchoRequest());
        roundTrip(MessageType.ECHO_RESPONSE, new EchoResponse());

        RssiFilter rssi = new RssiFilter();
        rssi.addStationType(StationType.MOBILE_STATION);
        rssi.addStationType(StationType.ROGUE);
        InformationFlags info = with(new InformationFlags(), f -> f.addFlag(InformationFlag.MOBILE_STATION));
        StatisticsServiceSubscription stats = with(new StatisticsServiceSubscription(), f -> f.addFlag(StatisticsFlag.MOBILE_STATION));
        ApMonitorFlags apMonitor = with(new ApMonitorFlags(), f -> f.addFlag(ApMonitorFlag.SUBSCRIPTION));
        // Each filter's send or apply is called after its flags are added and before it is
        // attached; the decoded flags are later compared with getFlags on these same objects.
        rssi.send();
        info.apply();
        stats.apply();
        apMonitor.apply();
        ServiceSubscribeRequest subscription = new ServiceSubscribeRequest();
        subscription.setRssiFilter(rssi);
        subscription.setInformationFilter(info);
        subscription.setStatisticsFilter(stats);
        subscription.setApMonitorFilter(apMonitor);
        ServiceSubscribeRequest back = roundTrip(MessageType.SERVICE_SUBSCRIBE_REQUEST, subscription);
        assertEquals(rssi.getFlags(), back.getRssiFilter().getFlags());
        assertEquals(info.getFlags(), back.getInformationFilter().getFlags());
        assertEquals(stats.getFlags(), back.getStatisticsFilter().getFlags());
        assertEquals(apMonitor.getFlags(), back.getApMonitorFilter().getFlags());

        // The decoded list must keep the order rssi, info, apMonitor and the concrete classes,
        // since index 2 is cast back to ApMonitorFlags.
        ServiceSubscribeResponse response = with(new ServiceSubscribeResponse(), r -> r.setItems(list(rssi, info, apMonitor)));
        List<?> items = roundTrip(MessageType.SERVICE_SUBSCRIBE_RESPONSE, response).getItems();
        assertEquals(3, items.size());
        assertEquals(apMonitor.getFlags(), ((ApMonitorFlags) items.get(2)).getFlags());
    }

    /**
     * Every value depends on i: name mac(0x50 + i), device address 127.0.0.(10 + i), serial "user"
     * + i, VLAN 100 + i, label "ssid-" + i and 40 + i days remaining. The category may be null, as
     * clientGroupWithoutCategoryAndRogueApDetails passes.
     */
    private static DeviceEntry client(CategoryScope category, int i) {
        DeviceEntry client = new DeviceEntry();
        client.setNode(category);
        client.setDeviceName(mac(0x50 + i));
        client.addDevice("127.0.0." + (10 + i));
        client.setSerial("user" + i);
        client.setApDetails(with(new ApDetails(), a -> { a.setRole(StandardDeviceRole.LOCAL); a.setName(mac(0xa0)); }));
        client.setSwitchConnectionDetails(with(new SwitchConnectionDetails(), s -> s.setVlanId(100 + i)));
        client.setWlanDetail(with(new WlanDetail(), w -> w.setLabel("ssid-" + i)));
        client.setIeee80211Details(with(new Ieee80211Details(), s -> {
            // Raw codes go in through fromCode; assertClients expects code 3 here to come back as
            // ASSOCIATED, and code 2 for the association below to come back as ANCHOR.
            s.setState(StationStateCode.fromCode(3));
            s.setProtocol(Dot11Protocol.fromCode(4));
            s.setReason(AssocReasonCode.fromCode(3));
        }));
        client.setMobilityDetails(with(new MobilityDetails(), m -> {
            m.setLabel("127.0.0.2");
            m.setType(Association.fromCode(2));
        }));
        client.setBatteryStatus(with(new BatteryStatus(), b -> {
            b.setRange(BatteryRange.fromCode(2));
            b.setPercent(BatteryPercent.fromCode(9));
            b.setDaysRemaining(40 + i);
            // 3000000000 is above Integer.MAX_VALUE (2147483647), so the age only comes back
            // intact if the field is carried wider than 32 bits.
            b.setAge(3000000000L);
        }));
        return client;
    }

    private static void assertClients(List<?> groups) {
        assertEquals(1, groups.size());
        InformationGroup group = (InformationGroup) groups.get(0);
        assertEquals(2, group.getEntryCount().getValue());
        assertEquals(2, group.getEntries().size());
        DeviceEntry client = (DeviceEntry) group.getEntries().get(1);
        assertEquals(mac(0x51), client.getDeviceName());
        assertEquals(DeviceType.CLIENT, client.getNode().getScope());
        assertEquals(Arrays.asList("127.0.0.11"), client.getDeviceList());
        assertEquals("user1", client.getSerial());
        assertEquals(StandardDeviceRole.LOCAL, client.getApDetails().getRole().getRoleType());
        assertEquals(101, client.getSwitchConnectionDetails().getVlanId());
        assertEquals("ssid-1", client.getWlanDetail().getLabel());
        assertEquals(StationStateCode.ASSOCIATED, client.getIeee80211Details().getState().asEnum());
        assertEquals(Association.ANCHOR, client.getMobilityDetails().getType().getEnumValue());
        assertEquals(41, client.getBatteryStatus().getDaysRemaining());
        assertEquals(3000000000L, client.getBatteryStatus().getAge());
    }

    /**
     * An information request for all device types comes first. Then one group of two clients is
     * sent as a response and again as a notification built from the same group object, each
     * checked with assertClients.
     */
    @Test
    public void clientInformation() {
        InformationRequestBody request = with(new InformationRequestBody(), r -> r.setCategory(scope(DeviceType.ALL)));
        assertEquals(DeviceType.ALL, roundTrip(MessageType.INFORMATION_REQUEST, request).getCategory().getScope());

        CategoryScope clients = scope(DeviceType.CLIENT);
        InformationGroup group = new InformationGroup();
        group.setCategory(clients);
        group.setEntryCount(count(2));
        group.setEntries(list(client(clients, 0), client(clients, 1)));

        InformationResponse response = new InformationResponse();
        response.setHeader(descriptor(ServiceType.INFORMATION));
        response.setEntryCount(count(1));
        response.setEntries(list(group));
        // Replaced by the decoded copy, so the checks below read what decode produced, not what
        // was sent.
        response = roundTrip(MessageType.INFORMATION_RESPONSE, response);
        assertEquals(1, response.getEntryCount().getValue());
        assertClients(response.getEntries());

        InformationNotificationBody notification = new InformationNotificationBody();
        notification.setDescriptor(descriptor(ServiceType.INFORMATION));
        notification.setEntryCount(count(1));
        notification.setEntries(list(group));
        notification = roundTrip(MessageType.INFORMATION_NOTIFICATION, notification);
        assertEquals(ServiceType.INFORMATION, notification.getDescriptor().getServiceType());
        assertEquals(1, notification.getEntryCount().getValue());
        assertClients(notification.getEntries());
    }

    /**
     * Builds two client bundles, each with three readings from APs ...:a0 to ...:a2. Bundle i gets
     * rssi(-40 - i, -50 - i, -60 - i), so for i = 1 the readings are -41, -51 and -61.
     */
    @Test
    public void rssiOfClientsFromSeveralAps() {
        CategoryScope clients = scope(DeviceType.CLIENT);
        List<MessageBundle> bundles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MessageBundle bundle = new MessageBundle();
            bundle.setMacAddress(mac(0x50 + i));
            bundle.setCategory(clients);
            bundle.setRssiSource(new ProbeConfig(ProbeType.PROBE));
            bundle.setRssiMeasurements(rssi(-40 - i, -50 - i, -60 - i));
            bundles.add(bundle);
        }
        MeasurementGroup group = new MeasurementGroup();
        group.setCategory(clients);
        group.setEntryCount(count(2));
        group.setEntries(bundles);
        MeasurementNotification notification = new MeasurementNotification();
        notification.setDescriptor(descriptor(ServiceType.RSSI));
        notification.setEntryCount(count(1));
        notification.setItems(list(group));

        notification = roundTrip(MessageType.MEASUREMENT_NOTIFICATION, notification);
        assertEquals(1, notification.getEntryCount().getValue());
        // The second bundle (i = 1) must come back with MAC ...:51, and its third reading must
        // come from AP ...:a2 at -61.
        MessageBundle bundle = (MessageBundle) ((MeasurementGroup) notification.getItems().get(0)).getEntries().get(1);
        assertEquals(mac(0x51), bundle.getMacAddress());
        assertEquals(DeviceType.CLIENT, bundle.getCategory().getScope());
        List<?> readings = bundle.getRssiMeasurements().getMeasurements();
        assertEquals(3, readings.size());
        assertEquals(mac(0xa2), ((RssiMeasurement) readings.get(2)).getApMacAddress());
        assertEquals(-61, ((RssiMeasurement) readings.get(2)).getRssi());
    }

    /**
     * Two radio entries with counters derived from i; the second (i = 1) must come back with MAC
     * ...:61, 1001 received bytes and a transmit count of 21.
     */
    @Test
    public void clientStatistics() {
        StatisticsGroup station = new StatisticsGroup();
        station.setCategory(scope(DeviceType.CLIENT));
        station.setEntryCount(count(2));
        station.setEntries(new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            RadioEntry radio = new RadioEntry();
            // Each entry's info is the group's own CategoryScope instance, not a copy.
            radio.setInfo(station.getCategory());
            radio.setMacAddress(mac(0x60 + i));
            Counters counters = new Counters();
            counters.setRxBytes(1000 + i);
            counters.setRxCount(10 + i);
            counters.setTxBytes(2000 + i);
            counters.setTxCount(20 + i);
            radio.setCounters(counters);
            station.getEntries().add(radio);
        }
        StatisticsNotificationBody notification = new StatisticsNotificationBody();
        notification.setDescriptor(descriptor(ServiceType.STATISTICS));
        notification.setEntryCount(count(1));
        notification.setEntries(list(station));
        notification = roundTrip(MessageType.STATISTICS_NOTIFICATION, notification);
        assertEquals(1, notification.getEntryCount().getValue());
        RadioEntry radio = (RadioEntry) ((StatisticsGroup) notification.getEntries().get(0)).getEntries().get(1);
        assertEquals(mac(0x61), radio.getMacAddress());
        assertEquals(DeviceType.CLIENT, radio.getInfo().getScope());
        assertEquals(1001, radio.getCounters().getRxBytes());
        assertEquals(21, radio.getCounters().getTxCount());
    }

    /**
     * The request carries no fields. One list of two APs is then sent first in a response and then
     * in a notification, and assertAps checks the second AP in each.
     */
    @Test
    public void apMonitorStatus() {
        roundTrip(MessageType.APMONITOR_STATUS_REQUEST, new ApMonitorStatusRequest());

        ApEntryList aps = new ApEntryList();
        aps.setEntryCount(count(2));
        aps.setEntries(new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            // A copy of i for the lambda below, which can only capture an effectively final
            // variable.
            int slot = i;
            ApMonitorStatusEntry ap = new ApMonitorStatusEntry();
            ap.setDescriptor(descriptor(ServiceType.APMONITOR));
            ap.setMacAddress(new MacAddress(mac(0xa0 + i)));
            ap.setInterfaceDescriptor(with(new InterfaceDescriptor(), n -> n.setNumber(slot)));
            // Gives channels 36 and 40 and transmit powers 10 and 11 for i = 0 and 1.
            ap.setChannel(channel(36 + 4 * i));
            ap.setTxPower(new TransmitPower((byte) (10 + i)));
            ap.setInterfaceStatus(with(new InterfaceStatus(), s -> {
                s.setAdminState(AdminState.enabled);
                s.setOperState(OperState.run);
                s.setMode(OptimizationMode.local);
            }));
            aps.getEntries().add(ap);
        }
        ApMonitorStatusResponse response = new ApMonitorStatusResponse();
        response.setDescriptor(descriptor(ServiceType.APMONITOR));
        response.setEntries(list(aps));
        assertAps(roundTrip(MessageType.APMONITOR_STATUS_RESPONSE, response).getEntries());
        ApMonitorStatusNotification notification = new ApMonitorStatusNotification();
        notification.setDescriptor(descriptor(ServiceType.APMONITOR));
        notification.setEntries(list(aps));
        assertAps(roundTrip(MessageType.APMONITOR_STATUS_NOTIFICATION, notification).getEntries());
    }

    /**
     * Checks the entry built with i = 1: MAC ...:a1, interface number 1, channel 36 + 4 = 40 and
     * transmit power 11.
     */
    private static void assertAps(List<?> lists) {
        ApEntryList aps = (ApEntryList) lists.get(0);
        assertEquals(2, aps.getEntryCount().getValue());
        assertEquals(2, aps.getEntries().size());
        ApMonitorStatusEntry ap = (ApMonitorStatusEntry) aps.getEntries().get(1);
        assertEquals(mac(0xa1), ap.getMacAddress().getAddress());
        assertEquals(1, ap.getInterfaceDescriptor().getNumber());
        assertEquals(40, ap.getChannel().getNumber());
        assertEquals(11, ap.getTxPower().getValue());
        assertEquals(OperState.run, ap.getInterfaceStatus().getOperState());
        assertEquals(ServiceType.APMONITOR, ap.getDescriptor().getServiceType());
    }

    /**
     * Port connection i: name mac(0x70 + i), a fixed address and upstream 10 + i. port(0)
     * therefore has upstream 10, the value the subscribe check in inOutCapabilityAndSubscriptions
     * expects.
     */
    private static PortConnection port(int i) {
        return with(new PortConnection(), p -> {
            p.setAddressMode(AddressMode.USE_IP);
            p.setName(mac(0x70 + i));
            p.setAddress("127.0.0.20");
            p.setUpstream(10 + i);
        });
    }

    /**
     * Shared by the location request and the subscribe request.
     */
    private static LocationSettings location() {
        return with(new LocationSettings(), l -> {
            l.setFormat(LocationFormat.TEXT);
            l.setLocationType(LocationType.GEO);
            l.setOrigin(LocationOrigin.BUILDING);
        });
    }

    /**
     * The value is narrowed with a cast to short, so only values from -32768 to 32767 come back
     * unchanged; the tokens used here, 5 and 300 to 301, fit.
     */
    private static ShortValueElement token(int value) {
        return with(new ShortValueElement(), t -> t.setValue((short) value));
    }

    /**
     * Location entry i carries two version-one port connections, one version-two connection, an
     * error result and token 300 + i, so session(1) carries token 301.
     */
    private static LocationEntry session(int i) {
        LocationEntry session = new LocationEntry();
        session.setMacAddress(mac(0x50 + i));
        session.setPortConnections(list(port(0), port(1)));
        session.addPortConnectionV2(with(new PortConnectionV2(), p -> {
            p.setAddressMode(AddressMode.USE_MAC);
            p.setName(mac(0x72));
        }));
        session.setResult(with(new ErrorInfo(), e -> e.setReason(ErrorReason.LOCATION_UNAVAILABLE)));
        session.setToken(token(300 + i));
        return session;
    }

    /**
     * A location request, then two sessions in a response group and again in a notification group.
     * The second session is checked for both port lists, the error reason and token 301.
     */
    @Test
    public void locationMessages() {
        LocationRequest request = new LocationRequest();
        request.setMacAddress(mac(0x50));
        request.setCategory(scope(DeviceType.CLIENT));
        request.setLocationDescriptor(location());
        request.setRssiMeasurements(rssi(-45, -70));
        request.setTransmitPower(new TransmitPower((byte) 12));
        request.setPortConnection(port(0));
        // Only the MAC is checked here; the roundTrip byte comparison covers the rest of the
        // request.
        assertEquals(mac(0x50), roundTrip(MessageType.LOCATION_REQUEST, request).getMacAddress());

        LocationResponseGroup clients = new LocationResponseGroup();
        clients.setCategory(scope(DeviceType.CLIENT));
        clients.setEntryCount(count(2));
        clients.setEntries(list(session(0), session(1)));
        LocationResponse response = new LocationResponse();
        response.setHeader(descriptor(ServiceType.LOCATION));
        response.setItems(list(clients));
        // The decoded response's first item is cast back to the group class, so decode must
        // restore it as a LocationResponseGroup.
        clients = (LocationResponseGroup) roundTrip(MessageType.LOCATION_RESPONSE, response).getItems().get(0);
        LocationEntry session = (LocationEntry) clients.getEntries().get(1);
        assertEquals(2, session.getPortConnections().size());
        assertEquals(1, session.getPortConnectionsV2().size());
        assertEquals(ErrorReason.LOCATION_UNAVAILABLE, session.getResult().getReason());
        assertEquals(301, session.getToken().getValue());

        LocationNotificationGroup group = new LocationNotificationGroup();
        group.setCategory(scope(DeviceType.CLIENT));
        group.setEntryCount(count(2));
        group.setEntries(list(session(0), session(1)));
        LocationNotification notification = new LocationNotification();
        notification.setHeader(descriptor(ServiceType.LOCATION));
        notification.setItems(list(group));
        group = (LocationNotificationGroup) roundTrip(MessageType.LOCATION_NOTIFICATION, notification).getItems().get(0);
        assertEquals(301, ((LocationEntry) group.getEntries().get(1)).getToken().getValue());
    }

    /**
     * Round-trips an in/out request and response, a capability notification, and subscribe,
     * unsubscribe and unsubscribe-response messages, checking at least one field of each decoded
     * copy.
     */
    @Test
    public void inOutCapabilityAndSubscriptions() {
        InOutRequestBody inOut = new InOutRequestBody();
        inOut.setMacAddress(mac(0x50));
        inOut.setApDetails(with(new ApDetails(), a -> { a.setRole(StandardDeviceRole.MONITOR); a.setName(mac(0xa0)); }));
        inOut.setRssiMeasurements(rssi(-45, -70));
        inOut.setTransmitPower(new TransmitPower((byte) 20));
        // The decoded request replaces the one sent, so the four checks below read the decoded
        // values: the two MACs, two readings and power 20.
        inOut = roundTrip(MessageType.IN_OUT_REQUEST, inOut);
        assertEquals(mac(0x50), inOut.getMacAddress());
        assertEquals(mac(0xa0), inOut.getApDetails().getName());
        assertEquals(2, inOut.getRssiMeasurements().getMeasurements().size());
        assertEquals(20, inOut.getTransmitPower().getValue());
        InOutResponse decision = new InOutResponse();
        decision.setName(mac(0x50));
        decision.setDecision(with(new InOutDecision(), d -> {
            d.setState(ChannelStatus.UNPROTECTED_AP);
            d.setPolicy(PolicyDecision.PERMIT);
        }));
        assertEquals(PolicyDecision.PERMIT, roundTrip(MessageType.IN_OUT_RESPONSE, decision).getDecision().getPolicy());

        CapabilityNotificationBody capability = new CapabilityNotificationBody();
        capability.setServiceDescriptors(list(descriptor(ServiceType.LOCATION)));
        capability.setTimeOffset(with(new TimeOffset(), t -> t.setOffset(3600)));
        capability.setMsapCapability(with(new MsapServiceCapability(), msap -> msap.setFirstFlag(true)));
        assertTrue(roundTrip(MessageType.CAPABILITY_NOTIFICATION, capability).getMsapCapability().getFirstFlag());

        SubscribeRequestBody subscribe = new SubscribeRequestBody();
        subscribe.setMacAddress(mac(0x50));
        subscribe.setCategory(scope(DeviceType.CLIENT));
        subscribe.setLocationDescriptor(location());
        subscribe.setPortConnection(port(0));
        assertEquals(10, roundTrip(MessageType.SUBSCRIBE_REQUEST, subscribe).getPortConnection().getUpstream());
        UnsubscribeRequestBody unsubscribe = new UnsubscribeRequestBody();
        unsubscribe.setMacAddress(mac(0x50));
        unsubscribe.setCategory(scope(DeviceType.CLIENT));
        unsubscribe.setToken(token(300));
        assertEquals(300, roundTrip(MessageType.UNSUBSCRIBE_REQUEST, unsubscribe).getToken().getValue());
        UnsubscribeResponseBody unsubscribed = new UnsubscribeResponseBody();
        unsubscribed.setMacAddress(mac(0x50));
        unsubscribed.setResult(with(new SubscribeResult(), r -> r.setState(SubscribeResultCode.EXISTING_SUBSCRIPTION)));
        assertEquals(SubscribeResultCode.EXISTING_SUBSCRIPTION,
                roundTrip(MessageType.UNSUBSCRIBE_RESPONSE, unsubscribed).getResult().getState());
    }

    /**
     * A spectrum request for interfering-device data, then a response with one interfering device
     * carrying a 4-byte signature and duty cycle 40. The same options object goes into both
     * messages, and the duty cycle is checked after decode.
     */
    @Test
    public void spectrumMeasurements() {
        SpectrumMeasurementOptions interferers = with(new SpectrumMeasurementOptions(), o -> o.setType(MeasurementType.INTERFERING_DEVICE_DATA));
        SpectrumMeasurementRequestBody request = new SpectrumMeasurementRequestBody();
        request.setMacAddress(mac(0xa0));
        request.setOptions(interferers);
        assertEquals(mac(0xa0), roundTrip(MessageType.SPECTRUM_MEASUREMENT_REQUEST, request).getMacAddress());

        InterferingDeviceEntry device = new InterferingDeviceEntry();
        device.setMacAddress(mac(0xa0));
        device.setState(with(new ChangeEntry(), c -> c.setStatus(ChangeStatus.DELETED)));
        device.setDevice(with(new InterferingDeviceBody(), d -> {
            d.setCategory(InterfererCategory.DEVICE_CATEGORY_MICROWAVE_OVENS);
            d.setType(InterferingDeviceType.DEVICE_TYPE_MICROWAVE_OVEN_1);
            d.setBand(WifiBand.BAND_802_11_2_4_GHZ);
            d.setSignature(new byte[] {1, 2, 3, 4});
            d.setDutyCycle(40);
        }));
        device.setApRssi(rssi(-60));
        SpectrumMeasurementResponseBody response = new SpectrumMeasurementResponseBody();
        response.setOptions(interferers);
        response.setApRssi(rssi(-55));
        response.setEntryCount(count(1));
        response.setInterferingEntries(list(device));
        device = (InterferingDeviceEntry) roundTrip(MessageType.SPECTRUM_MEASUREMENT_RESPONSE, response)
                .getInterferingEntries().get(0);
        assertEquals(40, device.getDevice().getDutyCycle());
    }

    /**
     * Attachment entry i: MAC ...:(50 + i), user "user" + i and VLAN 100 + i named "corp", so
     * attached(1) has VLAN 101.
     */
    private static AttachmentEntry attached(int i) {
        AttachmentEntry client = new AttachmentEntry();
        client.setMacAddress(new MacAddress(mac(0x50 + i)));
        client.setUserName(new UserNameBody("user" + i));
        client.setVlan(with(new VlanBody(), v -> { v.setId(100 + i); v.setName("corp"); }));
        return client;
    }

    /**
     * The request asks only for RSSI measurements through a one-element option set. The same group
     * of two attachments is then sent in a response and in a notification.
     */
    @Test
    public void attachments() {
        AttachmentRequestBody request = new AttachmentRequestBody();
        MeasurementOptions rssiOnly = new MeasurementOptions();
        // Builds a mutable set from a one-element list, so the option set holds RSSI_MEASUREMENTS
        // alone.
        rssiOnly.setFlags(new HashSet<>(list(MeasurementOption.RSSI_MEASUREMENTS)));
        request.setOptions(rssiOnly);
        request.setCategory(scope(DeviceType.CLIENT));
        request.setMacAddress(new MacAddress(mac(0x50)));
        assertEquals(mac(0x50), roundTrip(MessageType.ATTACHMENT_REQUEST, request).getMacAddress().getAddress());

        AttachmentGroup clients = new AttachmentGroup();
        clients.setCategory(scope(DeviceType.CLIENT));
        clients.setEntryCount(count(2));
        clients.setAttachments(list(attached(0), attached(1)));
        AttachmentResponseBody response = new AttachmentResponseBody();
        response.setHeader(descriptor(ServiceType.ATTACHMENT));
        response.setEntries(list(clients));
        response = roundTrip(MessageType.ATTACHMENT_RESPONSE, response);
        AttachmentEntry client = (AttachmentEntry) ((AttachmentGroup) response.getEntries().get(0)).getAttachments().get(1);
        assertEquals(101, client.getVlan().getId());
        AttachmentNotificationBody notification = new AttachmentNotificationBody();
        notification.setHeader(descriptor(ServiceType.ATTACHMENT));
        notification.setEntries(list(clients));
        notification = roundTrip(MessageType.ATTACHMENT_NOTIFICATION, notification);
        assertEquals(2, notification.getEntries().get(0).getAttachments().size());
    }

    /**
     * The record's entry count equals the number of AP arguments, and each AP is a border AP with
     * safe RSSI -60. handovers(0xa0, 0xa1) gives two entries and handovers(0xa2) one.
     */
    private static HandoverSetupGroup handovers(int... aps) {
        HandoverSetupGroup record = new HandoverSetupGroup();
        record.setDescriptor(descriptor(ServiceType.HANDOVER));
        record.setEntryCount(count(aps.length));
        record.setEntries(new ArrayList<>());
        for (int ap : aps) {
            record.getEntries().add(with(new HandoverSetup(), h -> {
                h.setApMacAddress(new MacAddress(mac(ap)));
                h.setApType(ApType.BORDER);
                h.setRssiSafe((byte) -60);
            }));
        }
        return record;
    }

    /**
     * Interface i belongs to AP ...:(a0 + i) and sits on slot i.
     */
    private static ApInterface radio(int i) {
        return with(new ApInterface(), r -> { r.setApMac(new MacAddress(mac(0xa0 + i))); r.setSlotId((byte) i); });
    }

    /**
     * A channel of type 1 whose number is cast to short.
     */
    private static Channel channel(int number) {
        return with(new Channel(), c -> { c.setType((byte) 1); c.setNumber((short) number); });
    }

    /**
     * Covers the AP control family: handover setup, client tracking setup and clear, their two
     * reports, channel mode, MSAP get request and response, and device info.
     */
    @Test
    public void apControlRequestsAndReports() {
        ApHandoverSetupRequest setup = new ApHandoverSetupRequest();
        setup.setDescriptor(descriptor(ServiceType.HANDOVER));
        setup.setEntryCount(count(2));
        // Two records, of two entries and one; the message's entry count of 2 matches the number
        // of records, and the check reads the first record's two entries.
        setup.setEntries(list(handovers(0xa0, 0xa1), handovers(0xa2)));
        List<?> records = roundTrip(MessageType.APHANDOVER_SETUP_REQUEST, setup).getEntries();
        assertEquals(2, records.size());
        assertEquals(2, ((HandoverSetupGroup) records.get(0)).getEntries().size());

        List<MacAddress> clients = list(new MacAddress(mac(0x50)), new MacAddress(mac(0x51)));
        ClientTrackingSetup tracking = new ClientTrackingSetup();
        tracking.setHeader(descriptor(ServiceType.HANDOVER));
        tracking.setCount(count(2));
        tracking.setMacs(clients);
        tracking.setApInterfaces(list(radio(0), radio(1)));
        tracking.setChannels(list(channel(36), channel(40)));
        tracking.setBssids(list(new MacAddress(mac(0xb0)), new MacAddress(mac(0xb1))));
        assertEquals(2, roundTrip(MessageType.CLIENT_TRACKING_SETUP_REQUEST, tracking).getChannels().size());
        ClientTrackingClear clear = new ClientTrackingClear();
        clear.setHeader(descriptor(ServiceType.HANDOVER));
        clear.setCount(count(2));
        clear.setMacs(clients);
        clear.setApInterfaces(list(radio(0), radio(1)));
        assertEquals(2, roundTrip(MessageType.CLIENT_TRACKING_CLEAR_REQUEST, clear).getMacs().size());
        // Both report classes share AbstractEntryReport, so one loop fills them. The message type
        // is picked with instanceof: APHANDOVER_SETUP_RESPONSE for the setup response,
        // CLIENT_TRACKING_CLEAR_RESPONSE for the clear ack. The loop variable is reassigned to the
        // decoded copy before the check.
        for (AbstractEntryReport report : list(new ApHandoverSetupResponse(), new ClearAckMessage())) {
            report.setDescriptor(descriptor(ServiceType.HANDOVER));
            report.setEntryCount(count(2));
            report.setMacAddresses(clients);
            // Only the second sub-entry sets a code, 3, which is what is read back.
            report.setSubEntries(list(new GeneralResult(), with(new GeneralResult(), r -> r.setCode(3))));
            report = roundTrip(report instanceof ApHandoverSetupResponse ? MessageType.APHANDOVER_SETUP_RESPONSE
                    : MessageType.CLIENT_TRACKING_CLEAR_RESPONSE, report);
            assertEquals(3, ((GeneralResult) report.getSubEntries().get(1)).getCode());
        }

        // Two AP groups, each with interface i, MAC ...:(a0 + i), a primary report offset of 30
        // and channels 1 and 6.
        List<ApChannelModeGroup> aps = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ApChannelModeGroup ap = new ApChannelModeGroup();
            ap.setHeader(descriptor(ServiceType.HANDOVER));
            ap.setEntryCount(count(2));
            ap.setApInterface(radio(i));
            ap.setMacAddress(new MacAddress(mac(0xa0 + i)));
            ap.setReportSchedule(with(new ReportSchedule(), s -> s.setPrimaryOffset((short) 30)));
            ap.setChannelMode(with(new ShortFieldElement(), m -> m.setValue((short) 1)));
            ap.setChannels(list(channel(1), channel(6)));
            aps.add(ap);
        }
        ApChannelModeRequestBody channelMode = new ApChannelModeRequestBody();
        channelMode.setHeader(descriptor(ServiceType.HANDOVER));
        channelMode.setCount(count(2));
        channelMode.setItems(aps);
        assertEquals(2, roundTrip(MessageType.APCHANNEL_MODE_REQUEST, channelMode).getItems().size());

        // The same context parameter and raw data go into both the get request and the get
        // response; the response's raw bytes are compared after decode.
        ContextParameter context = with(new ContextParameter(), c -> c.setData(new byte[] {1, 2, 3}));
        RawData content = with(new RawData(), c -> c.setData(new byte[] {9, 8, 7}));
        MsapGetRequestBody msapGet = new MsapGetRequestBody();
        msapGet.setSettings(descriptor(ServiceType.COMMON));
        msapGet.setEntries(list(context));
        msapGet.setRawData(content);
        roundTrip(MessageType.MSAP_GET_REQUEST, msapGet);
        MsapGetResponseBody msapGot = new MsapGetResponseBody();
        msapGot.setSettings(descriptor(ServiceType.COMMON));
        msapGot.setEntries(list(context));
        msapGot.setRawData(content);
        assertArrayEquals(content.getData(), roundTrip(MessageType.MSAP_GET_RESPONSE, msapGot).getRawData().getData());

        GetDeviceInfoResponse deviceInfo = new GetDeviceInfoResponse();
        deviceInfo.setHeader(descriptor(ServiceType.INFORMATION));
        deviceInfo.setDeviceInfo(with(new DeviceInfo(), n -> n.setName("wlc-1")));
        assertEquals("wlc-1", roundTrip(MessageType.GET_DEVICEINFO_RESPONSE, deviceInfo).getDeviceInfo().getName());
    }

    /**
     * productMode is set to mse only around the MessageMarshaller constructor and cleared in
     * finally, so the property cannot leak into later tests even if construction throws. Decoding
     * happens after the property is gone, so the passthrough behaviour checked below must be fixed
     * when the marshaller is built.
     */
    @Test
    public void mseModePassesApControlMessagesThrough() {
        System.setProperty("productMode", "mse");
        MessageCodec mse;
        try {
            mse = new MessageMarshaller();
        } finally {
            System.clearProperty("productMode");
        }
        // The frame comes from the shared registry codec; the mse marshaller must hand back the
        // whole frame, unchanged, as the passthrough request's data.
        byte[] request = frame(new ApMonitorStatusRequest());
        assertArrayEquals(request, ((PassthroughRequest) mse.decode(ByteBuffer.wrap(request))).getData());
        // A four-byte frame must decode to a PassthroughResponse.
        assertSame(PassthroughResponse.class, mse.decode(ByteBuffer.wrap(new byte[] {0, 27, 7, 0})).getClass());
        // A passthrough notification is encoded with the shared codec, then its two type-id bytes
        // are overwritten with the IDS_NOTIFICATION id in big-endian order, high byte 0, which
        // assumes the id fits in one byte. The mse marshaller must still decode the payload
        // descriptor.
        byte[] ids = frame(with(new PassthroughNotification(), n -> n.setPayload(descriptor(ServiceType.COMMON))));
        ids[0] = 0;
        ids[1] = (byte) MessageType.IDS_NOTIFICATION.getId();
        PassthroughNotification notification = (PassthroughNotification) mse.decode(ByteBuffer.wrap(ids));
        assertEquals(ServiceType.COMMON, notification.getPayload().getServiceType());
    }

    /**
     * Each frame must make decode throw a RuntimeException; the first is only three bytes long.
     */
    @Test
    public void truncatedFramesAndUnknownIdsAreRejected() {
        expectRejected(new byte[] {0, 1, 7});
        // 48 is no message type id.
        expectRejected(new byte[] {0, 48, 7, 0});
        // An echo request carrying an element it does not allow.
        expectRejected(new byte[] {0, 1, 7, 0, 0, 1, 0, 6, 0, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e});
    }

    /**
     * Returns quietly on any RuntimeException from decode, and fails with the frame's bytes in the
     * message if decode returns normally. Errors such as AssertionError are not caught, so they
     * still fail the test.
     */
    private static void expectRejected(byte[] frame) {
        try {
            codec.decode(ByteBuffer.wrap(frame));
        } catch (RuntimeException expected) {
            return;
        }
        fail("decoded " + Arrays.toString(frame));
    }

    /**
     * Each response is sent twice, once with a service descriptor and once with a null header. The
     * same group objects are reused in both passes.
     */
    @Test
    public void measurementAndStatisticsResponses() {
        CategoryScope clients = scope(DeviceType.CLIENT);
        MessageBundle bundle = with(new MessageBundle(), b -> { b.setMacAddress(mac(0x50)); b.setCategory(clients); });
        MeasurementGroup group = with(new MeasurementGroup(), g -> { g.setCategory(clients); g.setEntries(list(bundle)); });
        RadioEntry radio = with(new RadioEntry(), r -> { r.setInfo(clients); r.setMacAddress(mac(0x60)); });
        StatisticsGroup station = with(new StatisticsGroup(), s -> { s.setCategory(clients); s.setEntries(list(radio)); });
        // With a service descriptor ahead of the entry count, and with the count alone.
        for (ServiceDescriptorBody header : Arrays.asList(descriptor(ServiceType.RSSI), null)) {
            // Arrays.asList accepts the null element in the loop's list, where List.of would
            // throw.
            MeasurementResponseBody rssi = new MeasurementResponseBody();
            rssi.setHeader(header);
            rssi.setEntryCount(count(1));
            rssi.setEntries(list(group));
            rssi = roundTrip(MessageType.MEASUREMENT_RESPONSE, rssi);
            // The null pass must decode with no header, and the other pass with one.
            assertEquals(header == null, rssi.getHeader() == null);
            assertEquals(1, rssi.getEntryCount().getValue());
            assertEquals(1, rssi.getEntries().size());
            StatisticsResponseBody stats = new StatisticsResponseBody();
            stats.setDescriptor(header);
            stats.setEntryCount(count(1));
            stats.setEntries(list(station));
            stats = roundTrip(MessageType.STATISTICS_RESPONSE, stats);
            assertEquals(header == null, stats.getDescriptor() == null);
            assertEquals(1, stats.getEntryCount().getValue());
            StatisticsGroup back = (StatisticsGroup) stats.getEntries().get(0);
            assertEquals(mac(0x60), ((RadioEntry) back.getEntries().get(0)).getMacAddress());
        }
    }

    /**
     * Builds a client with a null category and rogue AP details, inside a group with no category
     * or entry count, in a response with no header or count. Name ...:50 and the rogue label must
     * come back.
     */
    @Test
    public void clientGroupWithoutCategoryAndRogueApDetails() {
        DeviceEntry client = client(null, 0);
        client.setRogueApDetails(with(new RogueApDetails(), n -> {
            n.setKind(RogueDeviceType.LEVEL2);
            n.setNetworkType(NetworkTypeCode.ADHOC);
            n.setThreatState(ThreatState.ALERT);
            n.setLabel("rogue-ssid");
        }));
        InformationResponse response = new InformationResponse();
        response.setEntries(list(with(new InformationGroup(), g -> g.setEntries(list(client)))));
        InformationGroup group = (InformationGroup) roundTrip(MessageType.INFORMATION_RESPONSE, response).getEntries().get(0);
        DeviceEntry back = (DeviceEntry) group.getEntries().get(0);
        assertEquals(mac(0x50), back.getDeviceName());
        assertEquals("rogue-ssid", back.getRogueApDetails().getLabel());
    }

    /**
     * Two groups, with and without a category, each mixing a sparse session with a full one:
     * tokenOnly carries only token 5, and portOnly only one port connection. The same sparse
     * entries are reused for the notification.
     */
    @Test
    public void locationSessionsWithoutNameOrCategory() {
        LocationEntry tokenOnly = with(new LocationEntry(), s -> s.setToken(token(5)));
        LocationEntry portOnly = with(new LocationEntry(), s -> s.setPortConnections(list(port(0))));
        LocationResponseGroup bare = with(new LocationResponseGroup(), g -> g.setEntries(list(tokenOnly, session(0))));
        LocationResponseGroup clients = with(new LocationResponseGroup(), g -> {
            g.setCategory(scope(DeviceType.CLIENT));
            g.setEntries(list(portOnly, session(1)));
        });
        LocationResponse response = with(new LocationResponse(), r -> r.setItems(list(bare, clients)));
        List<?> groups = roundTrip(MessageType.LOCATION_RESPONSE, response).getItems();
        assertEquals(5, ((LocationEntry) ((LocationResponseGroup) groups.get(0)).getEntries().get(0)).getToken().getValue());
        assertEquals(2, ((LocationResponseGroup) groups.get(1)).getEntries().size());

        LocationNotificationGroup bareGroup = with(new LocationNotificationGroup(), g -> g.setEntries(list(tokenOnly, session(0))));
        LocationNotificationGroup clientGroup = with(new LocationNotificationGroup(), g -> {
            g.setCategory(scope(DeviceType.CLIENT));
            g.setEntries(list(portOnly, session(1)));
        });
        LocationNotification notification = with(new LocationNotification(), n -> n.setItems(list(bareGroup, clientGroup)));
        groups = roundTrip(MessageType.LOCATION_NOTIFICATION, notification).getItems();
        assertEquals(5, ((LocationEntry) ((LocationNotificationGroup) groups.get(0)).getEntries().get(0)).getToken().getValue());
        assertEquals(2, ((LocationNotificationGroup) groups.get(1)).getEntries().size());
    }

    /**
     * Same report shape as in the loop of apControlRequestsAndReports, but setMacAddresses is
     * never called.
     */
    @Test
    public void entryReportWithoutMacAddresses() {
        ApHandoverSetupResponse report = new ApHandoverSetupResponse();
        report.setDescriptor(descriptor(ServiceType.HANDOVER));
        report.setEntryCount(count(2));
        report.setSubEntries(list(new GeneralResult(), with(new GeneralResult(), r -> r.setCode(3))));
        report = roundTrip(MessageType.APHANDOVER_SETUP_RESPONSE, report);
        assertEquals(3, ((GeneralResult) report.getSubEntries().get(1)).getCode());
    }

    /**
     * The entry's MAC and its key's AP MAC are both mac(ap); status and label come from the
     * caller, and the label may be null.
     */
    private static AggregatedInterfererEntry interferer(int ap, ChangeStatus status, String label) {
        AggregatedInterfererEntry entry = new AggregatedInterfererEntry();
        entry.setMacAddress(mac(ap));
        entry.setStatistics(with(new InterferingDeviceKey(), k -> k.setApMacAddress(mac(ap))));
        entry.setCounters(with(new ChangeEntry(), c -> c.setStatus(status)));
        entry.setLabel(label);
        return entry;
    }

    /**
     * Six entries with entry count 6: index 0 deleted and unlabelled, index 3 labelled with a
     * descriptor, index 4 deleted with flags and one data unit whose key is the labelled entry's
     * own statistics object, and index 5 new. The checks read index 0's null label, index 3's
     * descriptor and index 5's MAC ...:a5.
     */
    @Test
    public void aggregatedInterferersWithAndWithoutLabel() {
        AggregatedInterfererEntry labelled = interferer(0xa1, ChangeStatus.NEW, mac(0xb1));
        labelled.setDescriptor(descriptor(ServiceType.COMMON));
        AggregatedInterfererEntry withUnit = interferer(0xa2, ChangeStatus.DELETED, null);
        withUnit.setFlags(count(1));
        withUnit.setUnits(list(with(new InterfererDataUnit(), u -> u.setKey(labelled.getStatistics()))));
        // Each DELETED entry without a label is followed by a plain entry, a descriptor or units.
        List<AggregatedInterfererEntry> sent = list(interferer(0xa0, ChangeStatus.DELETED, null),
                interferer(0xa3, ChangeStatus.NEW, null), interferer(0xa4, ChangeStatus.DELETED, null), labelled,
                withUnit, interferer(0xa5, ChangeStatus.NEW, null));
        SpectrumMeasurementResponseBody report = new SpectrumMeasurementResponseBody();
        report.setOptions(with(new SpectrumMeasurementOptions(), o -> o.setType(MeasurementType.AGGREGATED_INTERFERER_DEVICE_REPORT)));
        report.setEntryCount(count(sent.size()));
        report.setAggregatedEntries(sent);
        List<?> entries = roundTrip(MessageType.SPECTRUM_MEASUREMENT_RESPONSE, report).getAggregatedEntries();
        assertEquals(6, entries.size());
        assertEquals(null, ((AggregatedInterfererEntry) entries.get(0)).getLabel());
        assertEquals(ServiceType.COMMON, ((AggregatedInterfererEntry) entries.get(3)).getDescriptor().getServiceType());
        assertEquals(mac(0xa5), ((AggregatedInterfererEntry) entries.get(5)).getMacAddress());
    }

    /**
     * The group has an entry count of 1 but no category, and the response and notification around
     * it carry no header; the single attachment must survive both round trips.
     */
    @Test
    public void attachmentGroupWithoutCategory() {
        AttachmentGroup bare = new AttachmentGroup();
        bare.setEntryCount(count(1));
        bare.setAttachments(list(attached(0)));
        AttachmentResponseBody response = with(new AttachmentResponseBody(), r -> r.setEntries(list(bare)));
        response = roundTrip(MessageType.ATTACHMENT_RESPONSE, response);
        assertEquals(1, ((AttachmentGroup) response.getEntries().get(0)).getAttachments().size());
        AttachmentNotificationBody notification = with(new AttachmentNotificationBody(), n -> n.setEntries(list(bare)));
        notification = roundTrip(MessageType.ATTACHMENT_NOTIFICATION, notification);
        assertEquals(1, notification.getEntries().get(0).getAttachments().size());
    }
}
