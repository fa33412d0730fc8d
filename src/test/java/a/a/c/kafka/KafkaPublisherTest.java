/*
 * Starts an in-process ZooKeeper and a Kafka broker on a free port, points NmspConfig at that
 * broker through a one-line config.yml, publishes one event to rb_nmsp and polls until it arrives.
 * The record's key must be the event's client_mac and its value the event as JSON.
 */
package a.a.c.kafka;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import kafka.server.KafkaServerStartable;
import net.norsavex.nmsp.KafkaBrokerConfig;
import net.norsavex.nmsp.NmspConfig;
import net.norsavex.nmsp.TestHosts;
import org.apache.curator.test.TestingServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KafkaPublisherTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void publishesEventKeyedByClientMacToItsTopic() throws Exception {
        int port = TestHosts.freePort();
        try (TestingServer zookeeper = new TestingServer()) {
            KafkaServerStartable broker = TestHosts.startBroker(zookeeper.getConnectString(), dir.newFolder("kafka"), port);
            try {
                File config = dir.newFile("config.yml");
                Files.write(config.toPath(), Arrays.asList("kafka_brokers: \"127.0.0.1:" + port + "\""));
                NmspConfig.init(new String[] { config.getPath() });

                KafkaPublisher publisher = new KafkaPublisher(new KafkaBrokerConfig());
                publisher.connect();
                // A LinkedHashMap keeps client_mac before type, so the JSON compared below has a
                // fixed field order.
                LinkedHashMap<String, Object> event = new LinkedHashMap<>();
                event.put("client_mac", "00:11:22:33:44:55");
                event.put("type", "measure");
                publisher.send("rb_nmsp", event);

                List<String[]> received = TestHosts.fetch(port, "rb_nmsp");
                // Fetches again every 200 ms while nothing has arrived, for at most 60 seconds; an
                // empty list then fails the size assert.
                for (long deadline = System.currentTimeMillis() + 60000; received.isEmpty()
                        && System.currentTimeMillis() < deadline; received = TestHosts.fetch(port, "rb_nmsp")) {
                    Thread.sleep(200);
                }
                publisher.disconnect();

                assertEquals(1, received.size());
                assertEquals("00:11:22:33:44:55", received.get(0)[0]);
                assertEquals("{\"client_mac\":\"00:11:22:33:44:55\",\"type\":\"measure\"}", received.get(0)[1]);
            } finally {
                // Stopped in finally so a failed assert does not leave the broker running;
                // ZooKeeper closes afterwards through try-with-resources.
                TestHosts.stop(broker);
            }
        }
    }
}
