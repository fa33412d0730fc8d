/*
 * Endpoint whose address is the broker list read from NmspConfig; the constructor loads it, and
 * reload re-reads and prints it.
 */
package net.norsavex.nmsp;

public final class KafkaBrokerConfig implements ClientEndpoint {

    private String brokers;

    public KafkaBrokerConfig() {
        reload();
    }

    @Override
    public final String getAddress() {
        return brokers;
    }

    @Override
    public final void reload() {
        this.brokers = NmspConfig.getInstance().getKafkaBrokers();
        System.out.println("Kafka brokers @ " + this.brokers);
    }
}
