package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;

import a.a.c.types.DeviceType;
import app.channel.dispatch.EndPointKey;
import app.locp.session.Connection;
import app.log.model.ApDetails;
import app.log.model.InformationNotificationBody;
import app.log.model.DeviceEntry;
import app.log.model.RogueApDetails;
import app.log.model.InformationGroup;
import app.log.model.CategoryScope;
import app.log.model.StandardDeviceRole;
import app.log.model.StationStateCode;
import app.log.model.Ieee80211Details;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the translator's events rest on, with a transport that records what it is given.
 */
public class NmspEventTranslatorTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list and
     * a connected transport.
     */
    private final List<Map> sent = new ArrayList<>();
    private boolean connected = true;

    private final Transport transport = new Transport() {
        public void connect() {
        }

        // Each send sets connected to false, so any isConnected check after the first send sees a
        // dropped transport.
        public void send(String topic, Object payload) {
            sent.add((Map) payload);
            connected = false;
        }

        public Boolean isConnected() {
            return connected;
        }
    };

    @BeforeClass
    public static void config() throws Exception {
        File config = dir.newFile("config.yml");
        Files.write(config.toPath(), Arrays.asList(
                "sensors:",
                "  - name: wlc1",
                "    address: 127.0.0.1",
                "    enrichment:",
                "      campus: north"));
        NmspConfig.init(new String[] { config.getPath() });
    }

    /**
     * Builds a client entry in the CLIENT category, attached to an AP in LOCAL mode whose name is
     * shaped like a MAC. The first test expects the station state set here to come out as
     * ASSOCIATED. Passing rogue adds empty rogue AP details.
     */
    private static DeviceEntry client(String mac, boolean rogue) {
        CategoryScope category = new CategoryScope();
        category.setScope(DeviceType.CLIENT);
        Ieee80211Details dot11 = new Ieee80211Details();
        dot11.setState(StationStateCode.fromCode(3));
        ApDetails ap = new ApDetails();
        ap.setRole(StandardDeviceRole.LOCAL);
        ap.setName("00:aa:00:00:00:01");
        DeviceEntry dc = new DeviceEntry();
        dc.setDeviceName(mac);
        dc.setNode(category);
        dc.setIeee80211Details(dot11);
        dc.setApDetails(ap);
        if (rogue) {
            dc.setRogueApDetails(new RogueApDetails());
        }
        return dc;
    }

    @Test
    public void infoEventsCarryTheSensorEnrichmentAndStopWhenTheTransportDrops() {
        InformationGroup group = new InformationGroup();
        group.setEntries(Arrays.asList(client("00:00:00:00:00:01", false), client("00:00:00:00:00:02", true)));
        InformationNotificationBody notification = new InformationNotificationBody();
        notification.setEntries(Arrays.asList(group));

        // The recording transport reports itself disconnected after the first event.
        new NmspEventTranslator(transport, null).handle(
                new Connection(new EndPointKey("127.0.0.1", 16113), false, false, true), notification);

        // Only the first entry was sent: the transport reported itself disconnected after it, so
        // the rogue second entry was not sent.
        assertEquals(1, sent.size());
        Map event = sent.get(0);
        assertEquals("00:00:00:00:00:01", event.get("client_mac"));
        assertEquals("info", event.get("type"));
        assertEquals("client", event.get("device_category"));
        assertEquals("north", event.get("campus"));
        assertEquals("ASSOCIATED", event.get("dot11_status"));
        assertEquals("LOCAL", event.get("wireless_mode"));
    }

    @Test
    public void aRogueEntryOverridesTheStationState() {
        InformationGroup group = new InformationGroup();
        group.setEntries(Arrays.asList(client("00:00:00:00:00:02", true)));
        InformationNotificationBody notification = new InformationNotificationBody();
        notification.setEntries(Arrays.asList(group));

        new NmspEventTranslator(transport, null).handle(
                new Connection(new EndPointKey("127.0.0.1", 16113), false, false, true), notification);

        assertEquals("ROGUE", sent.get(0).get("dot11_status"));
    }
}
