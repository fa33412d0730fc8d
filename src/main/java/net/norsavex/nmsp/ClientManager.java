/*
 * Keeps one SensorMonitorThread and one connection per sensor address in step with the task lists
 * delivered through TaskListener. The constructor builds the translator, initialises
 * SessionManager, creates the manager and starts the alert listener, all before any update
 * arrives. onTasksUpdated and shutdown are synchronized on the instance, so updates never overlap
 * each other or shutdown.
 */
package net.norsavex.nmsp;

import a.a.b.config.DefaultSettings;
import a.a.c.kafka.KafkaPublisher;
import app.locp.session.Connection;
import app.locp.session.SessionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Owns the SDK session, the translator, the manager and one monitor thread per sensor task. Each
 * task list it receives is the whole list: new sensors are connected, removed ones dropped and the
 * rest kept.
 */
public final class ClientManager implements TaskListener {

    private final NmspEventTranslator translator;
    private final NmspManager manager;
    private final AlertListenerThread alertListener;
    /**
     * Keyed by sensor address and changed only inside the synchronized methods.
     */
    private final Map<String, SensorMonitorThread> monitors = new HashMap<>();

    public ClientManager(KeystoreConfig keystore, KafkaPublisher publisher) {
        NmspConfig config = NmspConfig.getInstance();
        // Stays null unless config.isPsqlEnabled(), in which case the translator receives no
        // enricher.
        Enricher enricher = null;
        if (config.isPsqlEnabled()) {
            enricher = new Enricher(config.getPsqlUri(), config.getPsqlUser(), config.getPsqlPass());
        }
        translator = new NmspEventTranslator(publisher, enricher);
        // SessionManager is initialised before any connection is opened, and shutdown later
        // reaches it through getInstance().
        SessionManager.init(translator, new DefaultSettings(), keystore.getKeystorePath(), keystore.getPassword());
        manager = new NmspManager(publisher);
        alertListener = new AlertListenerThread(manager);
        alertListener.start();
    }

    @Override
    public final synchronized void onTasksUpdated(List tasks) {
        // Sensor configs are reloaded on every update, even when no address changes.
        manager.sensorConfigs = translator.loadSensors();

        Set<String> addresses = new HashSet<>();
        for (Object o : tasks) {
            Map task = (Map) o;
            // Each task is a map with address, port and version entries. port must be an Integer,
            // or the cast throws. An address listed twice is connected only once.
            String address = (String) task.get("address");
            addresses.add(address);
            // Example: with monitors for A and B and a new list of B and C, C is connected, B is
            // kept as is, and A is shut down and disconnected.
            if (!monitors.containsKey(address)) {
                Connection connection = manager.connect(address, (Integer) task.get("port"), (String) task.get("version"));
                SensorMonitorThread monitor = new SensorMonitorThread(manager, connection, translator);
                monitors.put(address, monitor);
                monitor.start();
            }
        }

        // An explicit iterator allows i.remove during the walk without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<String, SensorMonitorThread>> i = monitors.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, SensorMonitorThread> monitor = i.next();
            if (!addresses.contains(monitor.getKey())) {
                // The monitor is stopped before its connection is dropped.
                monitor.getValue().shutdown();
                manager.disconnect(monitor.getKey());
                i.remove();
            }
        }
    }

    public final synchronized void shutdown() {
        for (SensorMonitorThread monitor : monitors.values()) {
            monitor.shutdown();
        }
        // Clearing the map means a later task update would connect every listed address afresh.
        monitors.clear();
        alertListener.shutdown();
        SessionManager.getInstance().shutdown();
    }
}
