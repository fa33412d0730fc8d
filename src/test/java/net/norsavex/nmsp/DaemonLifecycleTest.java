package net.norsavex.nmsp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import kafka.server.KafkaServerStartable;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import sun.misc.Signal;

/**
 * What the daemon does after its start, as NmspConsumer wires it: HUP reloads the sensors, a
 * sensor refused at the start is reconnected by the alert listener, and SIGTERM runs the shutdown
 * hook. The in-process daemon starts with the stand-in at 127.0.0.1 and a sensor at 127.0.0.3
 * whose stand-in comes up only after the refused connect; the stand-in at 127.0.0.2 is added by
 * HUP.
 */
public class DaemonLifecycleTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static TestingServer zookeeper;
    private static KafkaServerStartable broker;
    private static int kafkaPort, addedPort, latePort;
    private static Process first, added, late;

    private static String sensor(String address, int port) {
        return "  - name: " + address + "\n    address: " + address + "\n    port: " + port
                + "\n    version: \"8.5.151.0\"\n";
    }

    /** Waits up to that many seconds for the text in the log. */
    private static void awaitLog(File log, String text, int seconds) throws Exception {
        for (long deadline = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < deadline; Thread.sleep(500)) {
            if (new String(Files.readAllBytes(log.toPath())).contains(text)) {
                return;
            }
        }
        throw new AssertionError(log.getName() + " has no \"" + text + "\" after " + seconds + " s");
    }

    @BeforeClass
    public static void start() throws Exception {
        zookeeper = new TestingServer();
        kafkaPort = TestHosts.freePort();
        broker = TestHosts.startBroker(zookeeper.getConnectString(), dir.newFolder("kafka"), kafkaPort);
        int firstPort = TestHosts.freePort();
        addedPort = TestHosts.freePort();
        latePort = TestHosts.freePort();
        first = DaemonTest.startStandIn(new File(dir.getRoot(), "first.log"), firstPort);
        added = DaemonTest.startStandIn(new File(dir.getRoot(), "added.log"), addedPort);
        File config = dir.newFile("config.yml");
        Files.write(config.toPath(), (DaemonTest.config(firstPort, "kafka_brokers: \"127.0.0.1:" + kafkaPort + "\"")
                + sensor("127.0.0.3", latePort)).getBytes());
        NmspConsumer.main(new String[] { config.getPath(), new File(dir.getRoot(), "keyhashes.txt").getPath() });
        // The connect to 127.0.0.3 is refused before its stand-in starts.
        Thread.sleep(3000);
        late = DaemonTest.startStandIn(new File(dir.getRoot(), "late.log"), latePort);
    }

    @AfterClass
    public static void stop() throws Exception {
        first.destroy();
        added.destroy();
        late.destroy();
        TestHosts.stop(broker);
        zookeeper.close();
    }

    @Test
    public void hupConnectsAnAddedSensorAndDropsARemovedOne() throws Exception {
        DaemonTest.events(kafkaPort, "rb_nmsp", 1, "sensor_ip", "127.0.0.1");
        Files.write(new File(dir.getRoot(), "config.yml").toPath(), ("kafka_brokers: \"127.0.0.1:" + kafkaPort
                + "\"\nsensors:\n" + sensor("127.0.0.2", addedPort) + sensor("127.0.0.3", latePort)).getBytes());
        Signal.raise(new Signal("HUP"));
        DaemonTest.events(kafkaPort, "rb_nmsp", 1, "sensor_ip", "127.0.0.2");
        awaitLog(new File(dir.getRoot(), "first.log"), "is gone", 30);
    }

    @Test
    public void sensorRefusedAtTheStartIsReconnected() throws Exception {
        // The alert listener looks once a minute.
        awaitLog(new File(dir.getRoot(), "late.log"), "<- ", 100);
        DaemonTest.events(kafkaPort, "rb_nmsp", 1, "sensor_ip", "127.0.0.3");
    }

    @Test
    public void sigtermRunsTheHookWhichLeavesZooKeeper() throws Exception {
        File config = dir.newFile("config-zk.yml"), log = new File(dir.getRoot(), "worker.log");
        Files.write(config.toPath(), DaemonTest.config(TestHosts.freePort(), "zk_connect: \"" + zookeeper.getConnectString() + "\"").getBytes());
        Process worker = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "net.norsavex.nmsp.NmspConsumer", config.getPath(), new File(dir.getRoot(), "worker-keyhashes.txt").getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        String node = "/nmsp/workers/" + InetAddress.getLocalHost().getHostName();
        try (CuratorFramework zk = CuratorFrameworkFactory.newClient(zookeeper.getConnectString(), new RetryOneTime(1000))) {
            zk.start();
            for (long deadline = System.currentTimeMillis() + 60000; zk.checkExists().forPath(node) == null; Thread.sleep(500)) {
                assertTrue("the worker registered", System.currentTimeMillis() < deadline);
            }
            worker.destroy();
            assertTrue("the worker ended", worker.waitFor(60, TimeUnit.SECONDS));
            awaitLog(log, "Shutting down.", 1);
            // The session was closed, not left to time out after 60 s.
            Thread.sleep(2000);
            assertNull(zk.checkExists().forPath(node));
        } finally {
            worker.destroyForcibly();
        }
    }
}
