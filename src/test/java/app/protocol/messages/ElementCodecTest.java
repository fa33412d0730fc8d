/*
 * The encode helper sizes a buffer from the byte count marshal returns and fills it with writeTo.
 * roundTrip reads the two-byte type code at offset 0, decodes with a codec made for that code,
 * requires every byte to be consumed, and re-encodes the decoded value for a byte comparison.
 * Further tests feed hand-made or cut bytes to readFrom, check that the four-byte subscription
 * masks ignore trailing bytes, and reuse one codec for several values.
 */
package app.protocol.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.a.c.types.DeviceType;
import app.log.model.*;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Elements the daemon's messages carry, encoded with the registry's codec and decoded with a fresh
 * one found by the type code on the wire; re-encoding the decoded value gives the same bytes.
 */
public class ElementCodecTest {

    /**
     * One registry serves all tests; each codec is taken from it by element type.
     */
    private static final LocpElementRegistry registry = new LocpElementRegistry();

    private static byte[] encode(ElementType type, BaseMessage value) {
        ElementCodec codec = registry.createCodec(type);
        // marshal returns the encoded length, so the buffer is exactly the element's size and
        // array() holds nothing beyond it.
        ByteBuffer buffer = ByteBuffer.allocate(codec.marshal(value));
        codec.writeTo(buffer);
        return buffer.array();
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseMessage> T roundTrip(ElementType type, T value) {
        byte[] bytes = encode(type, value);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // An absolute getShort reads the big-endian type code without moving the position, so
        // readFrom still starts at the header.
        ElementCodec codec = registry.createCodec(ElementType.fromCode(buffer.getShort(0)));
        codec.readFrom(buffer);
        // Any bytes left would mean the length in the header and the body read disagree.
        assertFalse(buffer.hasRemaining());
        T back = (T) codec.unmarshal();
        // Equal bytes on re-encoding catch a field that decodes to a different value even when no
        // assert below looks at it.
        assertArrayEquals(bytes, encode(type, back));
        return back;
    }

    /**
     * Slot 1 and timestamp 12 are fixed; only the AP MAC and the RSSI vary between readings.
     */
    private static RssiMeasurement reading(String apMac, int rssi) {
        RssiMeasurement reading = new RssiMeasurement();
        reading.setApMacAddress(apMac);
        reading.setIfSlotId((byte) 1);
        reading.setRssi(rssi);
        reading.setTimestamp(12);
        return reading;
    }

    @Test
    public void clientIdentityAndRssiFromSeveralAps() {
        CategoryScope category = new CategoryScope();
        category.setScope(DeviceType.CLIENT);
        assertEquals(DeviceType.CLIENT, roundTrip(ElementType.DEVICE_CATEGORY, category).getScope());
        // The same object is reused with a new scope, so both CLIENT and ALL go through the codec.
        category.setScope(DeviceType.ALL);
        assertEquals(DeviceType.ALL, roundTrip(ElementType.DEVICE_CATEGORY, category).getScope());

        assertEquals("00:1a:2b:3c:4d:5e",
                roundTrip(ElementType.MAC_ADDRESS, new MacAddress("00:1a:2b:3c:4d:5e")).getAddress());

        RssiMeasurements rssi = new RssiMeasurements();
        // Two negative RSSI values; their order and sign must both come back.
        rssi.setMeasurements(Arrays.asList(reading("00:aa:00:00:00:01", -48), reading("00:aa:00:00:00:02", -77)));
        List<RssiMeasurement> readings = roundTrip(ElementType.AP_RSSI_MEASUREMENTS, rssi).getMeasurements();
        assertEquals(2, readings.size());
        assertEquals("00:aa:00:00:00:01", readings.get(0).getApMacAddress());
        assertEquals(-48, readings.get(0).getRssi());
        assertEquals("00:aa:00:00:00:02", readings.get(1).getApMacAddress());
        assertEquals(-77, readings.get(1).getRssi());
    }

    @Test
    public void clientInformationDetails() {
        ApDetails ap = new ApDetails();
        ap.setRole(StandardDeviceRole.LOCAL);
        ap.setRawStatus((byte) 2);
        ap.setName("00:aa:00:00:00:01");
        ApDetails apBack = roundTrip(ElementType.AP_DETAILS, ap);
        assertEquals("00:aa:00:00:00:01", apBack.getName());
        assertEquals(StandardDeviceRole.LOCAL, apBack.getRole().getRoleType());

        WlanDetail wlan = new WlanDetail();
        wlan.setIndex(2412);
        wlan.setCount(1);
        wlan.setLabel("corp-wifi");
        assertEquals("corp-wifi", roundTrip(ElementType.WLAN_DETAILS, wlan).getLabel());

        Ieee80211Details dot11 = new Ieee80211Details();
        // By the asserts below, code 3 reads back as ASSOCIATED, protocol 4 as DOT11_N and reason
        // 3 as DEAUTHENTICATION_LEAVING.
        dot11.setState(StationStateCode.fromCode(3));
        dot11.setProtocol(Dot11Protocol.fromCode(4));
        dot11.setReason(AssocReasonCode.fromCode(3));
        Ieee80211Details dot11Back = roundTrip(ElementType.IEEE_802_11_DETAILS, dot11);
        assertEquals(StationStateCode.ASSOCIATED, dot11Back.getState().asEnum());
        assertEquals(Dot11Protocol.DOT11_N, dot11Back.getProtocol().asEnum());
        assertEquals(AssocReasonCode.DEAUTHENTICATION_LEAVING, dot11Back.getReason().asEnum());

        BatteryStatus battery = new BatteryStatus();
        battery.setRange(BatteryRange.fromCode(2));
        battery.setPercent(BatteryPercent.fromCode(9));
        // 40000 is above 32767, the largest signed 16-bit value, so a short field read as signed
        // would come back negative.
        battery.setDaysRemaining(40000);
        // 3000000000 is above 2147483647, the largest int, so the age must be decoded into a long
        // without wrapping.
        battery.setAge(3000000000L);
        battery.setCount(7);
        BatteryStatus batteryBack = roundTrip(ElementType.BATTERY_STATUS, battery);
        assertEquals(40000, batteryBack.getDaysRemaining());
        assertEquals(3000000000L, batteryBack.getAge());

        MobilityDetails mobility = new MobilityDetails();
        mobility.setLabel("192.168.0.2");
        mobility.setType(Association.fromCode(2));
        // By the assert, association code 2 is ANCHOR.
        assertEquals(Association.ANCHOR, roundTrip(ElementType.MOBILITY_DETAILS, mobility).getType().getEnumValue());
    }

    @Test
    public void statisticsAndApInterfaceState() {
        Counters counters = new Counters();
        counters.setRxCount(10);
        counters.setTxCount(20);
        counters.setRxBytes(3000);
        counters.setTxBytes(4000);
        counters.setErrorCount(1);
        Counters countersBack = roundTrip(ElementType.STATISTICS, counters);
        assertEquals(3000, countersBack.getRxBytes());
        assertEquals(20, countersBack.getTxCount());

        InterfaceStatus state = new InterfaceStatus();
        state.setAdminState(AdminState.enabled);
        state.setOperState(OperState.run);
        state.setMode(OptimizationMode.local);
        InterfaceStatus stateBack = roundTrip(ElementType.INTERFACE_STATUS, state);
        assertEquals(OperState.run, stateBack.getOperState());
        assertEquals(AdminState.enabled, stateBack.getAdminState());

        Channel channel = new Channel();
        channel.setType((byte) 1);
        channel.setNumber((short) 149);
        assertEquals(149, roundTrip(ElementType.CHANNEL, channel).getNumber());
        // A single-byte value wrapped in its own element.
        assertEquals(17, roundTrip(ElementType.TRANSMIT_POWER, new TransmitPower((byte) 17)).getValue());
    }

    @Test
    public void serviceSubscriptionFlagsSurvive() {
        RssiFilter rssi = new RssiFilter();
        rssi.addStationType(StationType.MOBILE_STATION);
        rssi.addStationType(StationType.ROGUE);
        // The flags are read after send() and apply() have run and compared with what decoding
        // yields.
        rssi.send();
        assertEquals(rssi.getFlags(), roundTrip(ElementType.RSSI_SERVICE_SUBSCRIPTION, rssi).getFlags());

        InformationFlags info = new InformationFlags();
        info.addFlag(InformationFlag.MOBILE_STATION);
        info.apply();
        assertEquals(info.getFlags(), roundTrip(ElementType.INFORMATION_SERVICE_SUBSCRIPTION, info).getFlags());

        StatisticsServiceSubscription stats = new StatisticsServiceSubscription();
        stats.addFlag(StatisticsFlag.MOBILE_STATION);
        stats.apply();
        assertEquals(stats.getFlags(), roundTrip(ElementType.STATISTICS_SERVICE_SUBSCRIPTION, stats).getFlags());

        ApMonitorFlags apMonitor = new ApMonitorFlags();
        apMonitor.addFlag(ApMonitorFlag.SUBSCRIPTION);
        apMonitor.apply();
        int flags = roundTrip(ElementType.APMONITOR_SERVICE_SUBSCRIPTION, apMonitor).getFlags();
        assertEquals(apMonitor.getFlags(), flags);
        // Non-zero, so the equality above cannot pass by both sides being empty.
        assertFalse(flags == 0);
    }

    @Test
    public void lengthsThatDoNotFitAreRejected() {
        // The header announces more body than the buffer holds.
        byte[] bytes = encode(ElementType.MAC_ADDRESS, new MacAddress("00:1a:2b:3c:4d:5e"));
        // Cutting off the last byte leaves the header announcing one byte more than the buffer
        // holds.
        expectRejected(registry.createCodec(ElementType.MAC_ADDRESS), Arrays.copyOf(bytes, bytes.length - 1));
        // A fixed-size element whose header announces too short a body.
        ApDetails ap = new ApDetails();
        ap.setRole(StandardDeviceRole.MONITOR);
        ap.setName("00:aa:00:00:00:01");
        bytes = encode(ElementType.AP_DETAILS, ap);
        // Index 3 is the low byte of the two-byte length that follows the two-byte type code, as
        // the hand-built bytes further down show, so this announces a four-byte body.
        bytes[3] = 4;
        expectRejected(registry.createCodec(ElementType.AP_DETAILS), bytes);
    }

    /**
     * Only IllegalArgumentException counts as rejection; reading without error fails the test, and
     * any other exception escapes as a test error.
     */
    private static void expectRejected(ElementCodec codec, byte[] bytes) {
        try {
            codec.readFrom(ByteBuffer.wrap(bytes));
            fail("accepted " + Arrays.toString(bytes));
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void rogueApDetailsKeepEveryField() {
        // rogue-1 is 7 characters and the second label 39, so a label under and one over 32 bytes
        // both go through the codec.
        for (String label : Arrays.asList("rogue-1", "a label longer than the 32-byte minimum")) {
            RogueApDetails node = new RogueApDetails();
            node.setNodeId(7);
            node.setKind(RogueDeviceType.LEVEL2);
            node.setNetworkType(NetworkTypeCode.ADHOC);
            node.setActive(true);
            node.setThreatState(ThreatState.ALERT);
            node.setSeverity(9);
            node.setLabel(label);
            RogueApDetails back = roundTrip(ElementType.ROGUE_AP_DETAILS, node);
            // Kinds and network types are compared by their codes, not as objects.
            assertEquals(RogueDeviceType.LEVEL2.getCode(), back.getKind().getCode());
            assertEquals(NetworkTypeCode.ADHOC.getCode(), back.getNetworkType().getCode());
            assertEquals(9, back.getSeverity());
            assertEquals(label, back.getLabel());
        }
        ApDetection ap = new ApDetection();
        ap.setKind(RogueDeviceType.LEVEL1);
        ap.setApMode(ApModeCode.AP);
        ap.setThreatStatus(ThreatStatusCode.ALERT);
        ap.setThreatClass(ThreatClassCode.MALICIOUS);
        ap.setBssid("corp-wifi");
        ap.setRuleOrigin(RuleOriginCode.AUTO);
        ap.setRuleSource(RuleSourceCode.MANUAL);
        ap.setDescription("00:aa:00:00:00:01");
        ap.setLabel("rogue-ap");
        ApDetection apBack = roundTrip(ElementType.ROGUE_AP_DETAILS_V2, ap);
        assertEquals("corp-wifi", apBack.getBssid());
        assertEquals(RuleSourceCode.MANUAL.getCode(), apBack.getRuleSource().getCode());
        assertEquals("00:aa:00:00:00:01", apBack.getDescription());
        assertEquals("rogue-ap", apBack.getLabel());
    }

    @Test
    public void mobilityPeerAddressesInEveryForm() {
        MobilityDetailsV2 peer = new MobilityDetailsV2();
        peer.setType(Association.fromCode(2));
        peer.setLabel("192.168.0.2");
        assertEquals("192.168.0.2", roundTrip(ElementType.MOBILITY_DETAILS_V2, peer).getLabel());
        peer.setLabel("fe80::1a2b");
        // An IPv6 peer comes back in full form: :: is expanded and every group padded to four
        // digits, eight groups in all.
        assertEquals("fe80:0000:0000:0000:0000:0000:0000:1a2b",
                roundTrip(ElementType.MOBILITY_DETAILS_V2, peer).getLabel());
        peer.setLabel("2001:db8:0:0:1:0:0:1");
        // Groups written as 0 or db8 return as 0000 and 0db8; the IPv4 label above comes back
        // unchanged.
        assertEquals("2001:0db8:0000:0000:0001:0000:0000:0001",
                roundTrip(ElementType.MOBILITY_DETAILS_V2, peer).getLabel());
    }

    @Test
    public void subscriptionBodiesLongerThanFourBytes() {
        // Ten subscription element types, each read from the same hand-made ten-byte element.
        for (ElementType type : Arrays.asList(ElementType.RSSI_SERVICE_SUBSCRIPTION,
                ElementType.SPECTRUM_SERVICE_SUBSCRIPTION, ElementType.STATISTICS_SERVICE_SUBSCRIPTION,
                ElementType.ATTACHMENT_SERVICE_SUBSCRIPTION, ElementType.APMONITOR_SERVICE_SUBSCRIPTION,
                ElementType.IDS_SERVICE_SUBSCRIPTION, ElementType.COMMON_SERVICE_SUBSCRIPTION,
                ElementType.HANDOVER_SERVICE_SUBSCRIPTION, ElementType.INFORMATION_SERVICE_SUBSCRIPTION,
                ElementType.LOCATION_SERVICE_SUBSCRIPTION)) {
            // A six-byte body: the four-byte mask, then two more bytes that belong to no other element.
            byte[] bytes = {(byte) (type.getCode() >> 8), (byte) type.getCode(), 0, 6, 1, 2, 3, 4, 0, 0};
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            ElementCodec codec = registry.createCodec(type);
            // readFrom must consume all ten bytes, the two extra ones included.
            codec.readFrom(buffer);
            assertFalse(type.toString(), buffer.hasRemaining());
            // With the length set to 4, the first eight bytes are 0, 4, 1, 2, 3, 4 after the type
            // code, which is what re-encoding the decoded mask must produce; the two extra bytes
            // are not written back.
            bytes[3] = 4;
            assertArrayEquals(type.toString(), Arrays.copyOf(bytes, 8), encode(type, codec.unmarshal()));
        }
    }

    /**
     * The timestamp flag is set only when asked, the token only when one is given, and the payload
     * is always the same three bytes.
     */
    private static LocationValue location(boolean timestamped, int timestamp, Integer token) {
        LocationValue entry = new LocationValue();
        FlaggedItem record = new FlaggedItem();
        record.setLocationType(LocationType.GEO);
        if (timestamped) {
            record.setHasTimestamp(true);
        }
        entry.setFlags(record);
        entry.setTimestamp(timestamp);
        if (token != null) {
            entry.setToken(new ShortValueElement());
            entry.getToken().setValue(token.shortValue());
        }
        Payload payload = new Payload();
        payload.setData(new byte[] {1, 2, 3});
        entry.setPayload(payload);
        return entry;
    }

    @Test
    public void locationValueTimestampFlagAndReusedCodec() {
        ElementCodec codec = registry.createCodec(ElementType.LOCATION_VALUE);
        // One codec kept for the whole test; the first value marshals and is written into a buffer
        // of exactly its size.
        ByteBuffer buffer = ByteBuffer.allocate(codec.marshal(location(true, 0, 9)));
        codec.writeTo(buffer);
        assertFalse(buffer.hasRemaining());
        // The flag must survive even though the timestamp is 0.
        assertTrue(roundTrip(ElementType.LOCATION_VALUE, location(true, 0, 9)).getFlags().hasTimestamp());

        // A marshal whose result is thrown away, leaving a non-zero timestamp and a token in the
        // codec.
        codec.marshal(location(true, 1234, 9));
        buffer = ByteBuffer.allocate(codec.marshal(location(false, 0, null)));
        codec.writeTo(buffer);
        // Encoding the plain value on the reused codec must equal a fresh codec's bytes, so
        // nothing from the earlier marshal carries over.
        assertArrayEquals(encode(ElementType.LOCATION_VALUE, location(false, 0, null)), buffer.array());
    }
}
