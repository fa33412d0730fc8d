/*
 * Static helpers that keep no state between calls: a test that starts a broker must stop it
 * itself, and fetch opens a fresh consumer on every call.
 */
package net.norsavex.nmsp;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kafka.api.FetchRequestBuilder;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;

/**
 * The hosts the tests run on this machine: free loopback ports, an in-process Kafka 0.8.2.2
 * broker, and reading a topic back from it.
 */
public final class TestHosts {

    private TestHosts() {
    }

    /**
     * Port 0 lets the operating system pick a free port; the socket is closed on return so the
     * caller can bind that port itself.
     */
    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static KafkaServerStartable startBroker(String zkConnect, File logDir, int port) {
        Properties props = new Properties();
        props.put("broker.id", "0");
        props.put("host.name", "127.0.0.1");
        props.put("port", String.valueOf(port));
        props.put("log.dirs", logDir.getPath());
        props.put("zookeeper.connect", zkConnect);
        KafkaServerStartable broker = new KafkaServerStartable(new KafkaConfig(props));
        broker.startup();
        return broker;
    }

    public static void stop(KafkaServerStartable broker) {
        broker.shutdown();
        broker.awaitShutdown();
    }

    /**
     * A null buffer, as for a message without a key, gives null; reading the bytes advances the
     * buffer's position.
     */
    private static String text(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Every message of the topic's partition 0 so far, as key and payload; none while the topic
     * does not exist yet.
     */
    public static List<String[]> fetch(int port, String topic) {
        List<String[]> messages = new ArrayList<>();
        SimpleConsumer consumer = new SimpleConsumer("127.0.0.1", port, 5000, 1024 * 1024, "test");
        try {
            // Fetches from offset 0 in chunks of up to 1 MiB, moving on to each message's next
            // offset. It stops at the first fetch that fails or returns nothing, which includes a
            // topic that does not exist yet.
            long offset = 0;
            while (true) {
                FetchResponse response = consumer.fetch(new FetchRequestBuilder().clientId("test")
                        .addFetch(topic, 0, offset, 1024 * 1024).build());
                if (response.hasError() || !response.messageSet(topic, 0).iterator().hasNext()) {
                    return messages;
                }
                for (MessageAndOffset message : response.messageSet(topic, 0)) {
                    messages.add(new String[] { text(message.message().key()), text(message.message().payload()) });
                    offset = message.nextOffset();
                }
            }
        } finally {
            // The consumer is closed even when a fetch throws.
            consumer.close();
        }
    }
}
