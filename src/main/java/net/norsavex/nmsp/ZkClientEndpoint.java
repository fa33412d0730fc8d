package net.norsavex.nmsp;

import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Takes the Kafka broker list from the brokers registered in ZooKeeper at zk_connect.
 */
public final class ZkClientEndpoint implements ClientEndpoint {

    private String brokers;
    private ObjectMapper mapper = new ObjectMapper();

    public ZkClientEndpoint() {
        // Loads the broker list from ZooKeeper at construction.
        reload();
    }

    @Override
    public final String getAddress() {
        return brokers;
    }

    /**
     * Re-reads the broker list: each Kafka broker registers under /brokers/ids as JSON holding its
     * host and port.
     */
    @Override
    public final void reload() {
        CuratorFramework client = CuratorFrameworkFactory.newClient(NmspConfig.getInstance().getZkConnect(), new ExponentialBackoffRetry(1000, 3));
        client.start();

        try {
            String list = "";
            for (String id : client.getChildren().forPath("/brokers/ids")) {
                Map broker = mapper.readValue(client.getData().forPath("/brokers/ids/" + id), Map.class);
                list += (list.isEmpty() ? "" : ",") + broker.get("host") + ":" + broker.get("port");
            }
            this.brokers = list;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            client.close();
        }

        System.out.println("Kafka brokers @ " + this.brokers);
    }
}
