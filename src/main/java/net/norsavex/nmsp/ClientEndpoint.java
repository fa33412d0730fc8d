package net.norsavex.nmsp;

/**
 * Where KafkaPublisher finds its brokers: getAddress() gives the broker list, reload() reads it
 * again.
 */
public interface ClientEndpoint {

    String getAddress();

    void reload();
}
