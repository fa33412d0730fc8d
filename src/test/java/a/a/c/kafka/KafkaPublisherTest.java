package a.a.c.kafka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Properties;

import kafka.api.FetchRequestBuilder;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;
import net.norsavex.nmsp.KafkaBrokerConfig;
import net.norsavex.nmsp.NmspConfig;
import org.apache.curator.test.TestingServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KafkaPublisherTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String text(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void publishesEventKeyedByClientMacToItsTopic() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try (TestingServer zookeeper = new TestingServer()) {
            Properties props = new Properties();
            props.put("broker.id", "0");
            props.put("host.name", "127.0.0.1");
            props.put("port", String.valueOf(port));
            props.put("log.dirs", dir.newFolder("kafka").getPath());
            props.put("zookeeper.connect", zookeeper.getConnectString());
            KafkaServerStartable broker = new KafkaServerStartable(new KafkaConfig(props));
            broker.startup();
            try {
                File config = dir.newFile("config.yml");
                Files.write(config.toPath(), Arrays.asList("kafka_brokers: \"127.0.0.1:" + port + "\""));
                NmspConfig.init(new String[] { config.getPath() });

                KafkaPublisher publisher = new KafkaPublisher(new KafkaBrokerConfig());
                publisher.connect();
                LinkedHashMap<String, Object> event = new LinkedHashMap<>();
                event.put("client_mac", "00:11:22:33:44:55");
                event.put("type", "measure");
                publisher.send("rb_nmsp", event);

                MessageAndOffset received = null;
                SimpleConsumer consumer = new SimpleConsumer("127.0.0.1", port, 5000, 64 * 1024, "test");
                long deadline = System.currentTimeMillis() + 60000;
                while (received == null && System.currentTimeMillis() < deadline) {
                    FetchResponse response = consumer.fetch(new FetchRequestBuilder().clientId("test")
                            .addFetch("rb_nmsp", 0, 0L, 64 * 1024).build());
                    if (!response.hasError() && response.messageSet("rb_nmsp", 0).iterator().hasNext()) {
                        received = response.messageSet("rb_nmsp", 0).iterator().next();
                    } else {
                        Thread.sleep(200);
                    }
                }
                consumer.close();
                publisher.disconnect();

                assertNotNull(received);
                assertEquals("00:11:22:33:44:55", text(received.message().key()));
                assertEquals("{\"client_mac\":\"00:11:22:33:44:55\",\"type\":\"measure\"}",
                        text(received.message().payload()));
            } finally {
                broker.shutdown();
                broker.awaitShutdown();
            }
        }
    }
}
