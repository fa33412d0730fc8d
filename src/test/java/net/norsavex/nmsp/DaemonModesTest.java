package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Map;

import kafka.server.KafkaServerStartable;
import org.apache.curator.test.TestingServer;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The daemon in ZooKeeper mode (brokers and sensors from ZooKeeper), enriching from PostgreSQL
 * where .ci/run provides it, with two stand-ins that check its key hash: one lists it, one lists
 * another client's.
 */
public class DaemonModesTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static final String PSQL_URI = System.getenv("PSQL_URI");

    private static TestingServer zookeeper;
    private static KafkaServerStartable broker;
    private static int kafkaPort;
    private static Process admitting, refusing;

    @BeforeClass
    public static void start() throws Exception {
        zookeeper = new TestingServer();
        kafkaPort = TestHosts.freePort();
        broker = TestHosts.startBroker(zookeeper.getConnectString(), dir.newFolder("kafka"), kafkaPort);

        File config = dir.newFile("config.yml");
        File mine = dir.newFolder("mine"), other = dir.newFolder("other");
        int admittingPort = TestHosts.freePort(), refusingPort = TestHosts.freePort();
        String psql = PSQL_URI == null ? "psql: false" : "psql: true\npsql_uri: \"" + PSQL_URI + "\"\npsql_user: \""
                + System.getenv("PSQL_USER") + "\"\npsql_pass: \"" + System.getenv("PSQL_PASS") + "\"";
        Files.write(config.toPath(), (DaemonTest.config(admittingPort, "zk_connect: \"" + zookeeper.getConnectString() + "\"", psql)
                + "  - name: strict\n    address: 127.0.0.2\n    port: " + refusingPort + "\n    version: \"8.5.151.0\"\n").getBytes());
        NmspConsumer.main(new String[] { config.getPath(), "config-gen", mine.getPath(), "00:11:22:33:44:55" });
        NmspConsumer.main(new String[] { config.getPath(), "config-gen", other.getPath(), "00:11:22:33:44:66" });
        if (PSQL_URI != null) {
            try (Connection db = DriverManager.getConnection(PSQL_URI, System.getenv("PSQL_USER"), System.getenv("PSQL_PASS"));
                    PreparedStatement st = db.prepareStatement("INSERT INTO access_points VALUES (?, ?, ?, ?)")) {
                st.setString(1, "00:25:45:9c:1a:10");
                st.setString(2, "ap-lobby");
                st.setString(3, "south");
                st.setString(4, "0");
                st.executeUpdate();
            }
        }

        admitting = start(admittingPort, mine);
        refusing = start(refusingPort, other);
        NmspConsumer.main(new String[] { config.getPath(), new File(mine, "keyhashes.txt").getPath() });
    }

    private static Process start(int port, File authorisation) throws Exception {
        File log = new File(authorisation, "standin.log");
        return DaemonTest.startStandIn(log, port, new File(authorisation, "keyhashes.txt").getPath());
    }

    @AfterClass
    public static void stop() throws Exception {
        admitting.destroy();
        refusing.destroy();
        TestHosts.stop(broker);
        zookeeper.close();
    }

    @Test
    public void inZooKeeperModeEventsComeOnlyFromTheControllerThatAdmitsTheKey() throws Exception {
        Map event = DaemonTest.events(kafkaPort, "rb_nmsp", 2, "type", "info").get(0);
        assertEquals("127.0.0.1", event.get("sensor_ip"));
        for (Map info : DaemonTest.events(kafkaPort, "rb_state", 3, "type", "nmsp_apMonitor")) {
            assertEquals("127.0.0.1", info.get("sensor_ip"));
        }
        String refused = new String(Files.readAllBytes(new File(dir.getRoot(), "other/standin.log").toPath()));
        assertTrue(refused.contains("refused client"));
    }

    @Test
    public void infoEventsOfAnApInTheTableCarryItsColumns() throws Exception {
        Assume.assumeNotNull(PSQL_URI);
        Map event = DaemonTest.events(kafkaPort, "rb_nmsp", 1, "wireless_station", "00:25:45:9c:1a:10").get(0);
        assertEquals("ap-lobby", event.get("wireless_station_name"));
        assertEquals("south", event.get("building"));
    }
}
