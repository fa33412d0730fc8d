package net.norsavex.nmsp;

import a.a.c.kafka.KafkaPublisher;
import app.channel.dispatch.EndPointKey;
import app.locp.session.Connection;
import app.locp.session.ReplyHandler;
import app.locp.session.SessionManager;
import app.log.model.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sensors' connections and configurations, keyed by the configured sensor address, which is
 * also the connection's host and the address of its alerts.
 */
public final class NmspManager {

    /**
     * Set by the client manager from the configuration, for every task list.
     */
    volatile Map<String, SensorNode> sensorConfigs;
    final KafkaPublisher publisher;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public NmspManager(KafkaPublisher publisher) {
        this.publisher = publisher;
    }

    /**
     * The version is set before the connect starts, since the TLS suites depend on it. Config.yml
     * holds no trust for controllers, so the unauthenticated contexts (retry flag) are used: the
     * controller checks this client's key instead.
     */
    final Connection connect(String address, Integer port, String version) {
        Connection connection = new Connection(new EndPointKey(address, port), false, false, true);
        connection.setSoftwareVersion(version);
        connection.subscriptionPending.set(true);
        connections.put(address, connection);
        SessionManager.getInstance().connect(connection);
        return connection;
    }

    final void disconnect(String address) {
        connections.remove(address);
        SessionManager.getInstance().disconnect(address);
    }

    /**
     * Connects the sensor at that address again; it is subscribed again once active.
     */
    public final void restart(String address) {
        Connection connection = connections.get(address);
        if (connection != null) {
            System.out.println("Reconnecting sensor " + address);
            SessionManager.getInstance().disconnect(address);
            connection.subscriptionPending.set(true);
            SessionManager.getInstance().connect(connection);
        }
    }

    public static void send(Connection connection, Message message, ReplyHandler handler) {
        SessionManager.getInstance().send(connection, message, handler);
    }
}
