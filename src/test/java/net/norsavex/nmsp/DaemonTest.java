/*
 * Runs the daemon end to end: @BeforeClass starts ZooKeeper, a Kafka broker and the controller
 * process on free loopback ports, writes a config naming them, and calls NmspConsumer.main. These
 * static hosts are shared by every test and torn down in @AfterClass. Each test polls one topic
 * until enough matching events appear and then checks their fields, so no test relies on another
 * having run first.
 */
package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kafka.server.KafkaServerStartable;
import org.apache.curator.test.TestingServer;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The daemon as NmspConsumer starts it, against an in-process Kafka broker and the controller
 * stand-in of stubs/ (its own process, with the example input), reading the topics back.
 */
public class DaemonTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static TestingServer zookeeper;
    private static KafkaServerStartable broker;
    private static int kafkaPort;
    private static Process standIn;

    /**
     * Starts the stand-in on that port with the example input and waits until it listens.
     */
    static Process startStandIn(File log, int port, String... authorisation) throws Exception {
        // The child uses the test run's java binary and class path, so it finds the controller
        // class and the SDK. An interval of 1 makes it send a round every second instead of every
        // five, and the relative input path resolves against the inherited working directory.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Dnmsp-listener=true", "-Dnmsp-tls-port=" + port,
                "-Dstandin.interval=1", "standin.ControllerStandIn", "stubs/controller.yml"));
        command.addAll(Arrays.asList(authorisation));
        // Merging stderr into the log file keeps the child from blocking on an unread pipe and
        // keeps its output for reading after a failure.
        Process standIn = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        // The first connect is tried at once, then every 200 ms for up to 30 seconds; a connect
        // that succeeds proves the listener is up, and the probe socket is closed immediately.
        for (long deadline = System.currentTimeMillis() + 30000; System.currentTimeMillis() < deadline; Thread.sleep(200)) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return standIn;
            } catch (Exception notYet) {
            }
        }
        throw new IllegalStateException("stand-in did not start");
    }

    static String config(int sensorPort, String... more) {
        StringBuilder config = new StringBuilder("rssi_limit_db: -60\n");
        for (String line : more) {
            config.append(line).append('\n');
        }
        return config.append("sensors:\n  - name: standin\n    address: 127.0.0.1\n    port: ").append(sensorPort)
                .append("\n    version: \"8.5.151.0\"\n    apMonitor: true\n    apMonitorSleep: 5\n    clientStats: true\n")
                .append("    enrichment: {campus: north}\n").toString();
    }

    /**
     * The events of the topic that pass the filter, once there are at least that many.
     */
    static List<Map> events(int port, String topic, int atLeast, String key, Object value) throws Exception {
        List<Map> events = new ArrayList<>();
        // Each pass clears the list and rereads the topic from its first offset, so the list holds
        // the topic's current matches without repeats; passes run every 500 ms until enough match
        // or 60 seconds pass.
        for (long deadline = System.currentTimeMillis() + 60000; events.size() < atLeast
                && System.currentTimeMillis() < deadline; Thread.sleep(500)) {
            events.clear();
            for (String[] message : TestHosts.fetch(port, topic)) {
                Map event = new ObjectMapper().readValue(message[1], Map.class);
                // An event without the key never matches. Jackson decodes small JSON numbers as
                // Integer, so a numeric filter value must be an Integer to match.
                if (value.equals(event.get(key))) {
                    events.add(event);
                }
            }
        }
        assertTrue(topic + " has " + events.size() + " events with " + key + " " + value, events.size() >= atLeast);
        return events;
    }

    @BeforeClass
    public static void start() throws Exception {
        zookeeper = new TestingServer();
        kafkaPort = TestHosts.freePort();
        broker = TestHosts.startBroker(zookeeper.getConnectString(), dir.newFolder("kafka"), kafkaPort);
        int sensorPort = TestHosts.freePort();
        standIn = startStandIn(new File(dir.getRoot(), "standin.log"), sensorPort);
        // The stand-in's counters grow each second, so the daemon's first sample is larger than
        // one round's traffic.
        Thread.sleep(2000);
        File config = dir.newFile("config.yml");
        Files.write(config.toPath(), config(sensorPort, "kafka_brokers: \"127.0.0.1:" + kafkaPort + "\"").getBytes());
        NmspConsumer.main(new String[] { config.getPath(), new File(dir.getRoot(), "keyhashes.txt").getPath() });
    }

    @AfterClass
    public static void stop() throws Exception {
        // ZooKeeper is closed last, after the broker registered in it has finished shutting down.
        standIn.destroy();
        TestHosts.stop(broker);
        zookeeper.close();
    }

    @Test
    public void measureEventsOnlyForClientsHeardAboveTheLimit() throws Exception {
        Map event = events(kafkaPort, "rb_nmsp", 1, "type", "measure").get(0);
        assertEquals("00:1b:63:84:45:e6", event.get("client_mac"));
        List aps = (List) event.get("ap_mac");
        List rssi = (List) event.get("rssi");
        assertEquals(2, aps.size());
        // ap_mac and rssi are parallel lists, so an AP's reading sits at that AP's index in
        // ap_mac.
        assertEquals(-52, rssi.get(aps.indexOf("00:25:45:9c:1a:10")));
        assertEquals(-71, rssi.get(aps.indexOf("00:25:45:9c:2b:10")));
        assertEquals("client", event.get("device_category"));
        assertEquals("north", event.get("campus"));
        // The other client's strongest reading, -64, is below the limit of -60.
        assertTrue(events(kafkaPort, "rb_nmsp", 1, "client_mac", "3c:07:54:11:22:33").stream()
                .noneMatch(e -> "measure".equals(e.get("type"))));
    }

    @Test
    public void infoEventsCarryTheClientDetails() throws Exception {
        // The wait ends at one event of any type, so get() fails the test if no info event has
        // arrived by then.
        Map event = events(kafkaPort, "rb_nmsp", 1, "client_mac", "3c:07:54:11:22:33").stream()
                .filter(e -> "info".equals(e.get("type"))).findFirst().get();
        assertEquals("00:25:45:9c:2b:10", event.get("wireless_station"));
        assertEquals("guest", event.get("wireless_id"));
        assertEquals("ASSOCIATED", event.get("dot11_status"));
        assertEquals("DOT11_AC", event.get("dot11_protocol"));
        assertEquals(20, event.get("src_vlan"));
        assertEquals("bob", event.get("client_id"));
        assertEquals("127.0.0.1", event.get("sensor_ip"));
    }

    @Test
    public void flowEventsAreTheDeltasBetweenSamples() throws Exception {
        List<Map> flows = events(kafkaPort, "rb_flow", 4, "client_mac", "00:1b:63:84:45:e6");
        for (Map flow : flows) {
            boolean ingress = "ingress".equals(flow.get("direction"));
            // Every event of this client must carry the same fixed amounts per direction, so each
            // must be a difference between two samples rather than a running total, which grows
            // every round.
            assertEquals(ingress ? 15000 : 42000, flow.get("bytes"));
            assertEquals(ingress ? 120 : 300, flow.get("pkts"));
            assertEquals("nmsp_stats", flow.get("type"));
        }
        assertFalse(flows.stream().allMatch(flow -> "ingress".equals(flow.get("direction"))));
    }

    @Test
    public void apMonitorStateGoesToRbState() throws Exception {
        Map state = events(kafkaPort, "rb_state", 1, "wireless_station", "00:25:45:9c:1a:11").get(0);
        assertEquals("nmsp_apMonitor", state.get("type"));
        assertEquals(36, state.get("wireless_channel"));
        assertEquals(1, state.get("wireless_slot"));
        assertEquals(2, state.get("wireless_tx_power"));
        assertEquals("on", state.get("status"));
    }
}
