/*
 * Runs as a thread that redistributes sensors over the registered workers each time it is woken. A
 * pass takes the cross-process mutex, reads the configured sensors and the children of
 * /nmsp/workers, deals the sensors out round-robin and writes each worker's list as JSON into its
 * node, then releases the mutex. shutdown clears running and wakes the thread so the loop ends
 * without another pass, which lets ZkCoordinator join it.
 */
package net.norsavex.nmsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TaskAssigner extends Thread {
    private ZkCoordinator coordinator;
    /**
     * Volatile because shutdown writes it from another thread while the loop reads it.
     */
    private volatile boolean running = true;
    private Object lock = new Object();
    // Set by a wake or shutdown under the lock, so one that comes before the thread waits is kept.
    private boolean woken = false;

    public TaskAssigner(ZkCoordinator coordinator) {
        super();
        this.coordinator = coordinator;
    }

    @Override
    public final void run() {
        try {
            while (running) {
                synchronized (lock) {
                    // notifyWaiters takes the same lock, so a wake during a running pass blocks
                    // until the thread waits again; one that came earlier is not waited for.
                    while (!woken) {
                        lock.wait();
                    }
                    woken = false;

                    // Checked after waking so a shutdown does no ZooKeeper work.
                    if (running) {
                        // Taken inside the local lock; the same mutex path guards connect's node
                        // setup on every host, so passes and setups do not overlap.
                        coordinator.mutex.acquire();

                        NmspConfig config = NmspConfig.getInstance();
                        List<SensorNode> sensors = config.getSensors();
                        List<String> workers = coordinator.client.getChildren().forPath("/nmsp/workers");

                        Map<String, List<Map>> assignation = new HashMap<String, List<Map>>();

                        // E.g. 5 sensors over workers a and b: a gets the 1st, 3rd and 5th, b the
                        // 2nd and 4th, and w wraps twice, setting filled.
                        int workersSize = workers.size();
                        int w = 0;
                        boolean filled = false;

                        // With no workers nothing is written, but the mutex is still released
                        // below.
                        if (workersSize != 0) {

                            // Distribute the sensors round-robin over the registered workers
                            for (SensorNode sensor : sensors) {
                                String worker = workers.get(w);

                                List<Map> workerSensors = assignation.get(worker);

                                if (workerSensors == null) {
                                    workerSensors = new ArrayList<Map>();
                                    assignation.put(worker, workerSensors);
                                }

                                // Each task becomes a JSON object with address, version, port and
                                // a capabilities object of apMonitor and stats.
                                Map<String, Object> sensorTask = new HashMap<String, Object>();
                                sensorTask.put("address", sensor.getAddress());
                                sensorTask.put("version", sensor.getVersion());
                                sensorTask.put("port", sensor.getPort());

                                Map<String, Object> capabilities = new HashMap<String, Object>();
                                capabilities.put("apMonitor", sensor.isApMonitorEnabled());
                                capabilities.put("stats", sensor.getClientStats());
                                sensorTask.put("capabilities", capabilities);

                                workerSensors.add(sensorTask);

                                w++;
                                if (w >= workersSize) {
                                    w = 0;
                                    filled = true;
                                }
                            }

                            String summary = "Assigning sensors: ";
                            for (Map.Entry<String, List<Map>> entry : assignation.entrySet()) {
                                List<Map> workerSensors = entry.getValue();
                                String workerName = entry.getKey();
                                summary += workerName + " (" + workerSensors + ") ";
                                coordinator.client.setData().forPath("/nmsp/workers/" + workerName, coordinator.mapper.writeValueAsBytes(workerSensors));
                            }

                            // Workers left without a sensor get an empty list
                            if (!filled) {
                                // filled stays false only when there are fewer sensors than
                                // workers, so workers from w onward got none; e.g. 1 sensor over 3
                                // workers leaves w at 1 and workers 1 and 2 get []. With no
                                // sensors every worker gets [].
                                for (int i = w; i < workersSize; i++) {
                                    String worker = workers.get(i);
                                    coordinator.client.setData().forPath("/nmsp/workers/" + worker, "[]".getBytes());
                                    summary += worker + " ([]) ";
                                }
                            }

                            System.out.println(summary);
                        }

                        coordinator.mutex.release();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the loop and the thread, releasing the mutex if the pass holds it.
            ex.printStackTrace();
            try {
                // Checked first because the failure may come before the acquire or after the
                // release.
                if (coordinator.mutex.isAcquiredInThisProcess()) {
                    coordinator.mutex.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void shutdown() {
        running = false;
        notifyWaiters();
    }

    public final void wake() {
        notifyWaiters();
    }

    private void notifyWaiters() {
        synchronized (lock) {
            woken = true;
            lock.notifyAll();
        }
    }
}
