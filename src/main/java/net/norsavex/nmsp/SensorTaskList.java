/*
 * Turns the configured sensor list into plain maps (address, version, port and a capabilities map)
 * and pushes them to the listeners on construction and on each refresh.
 */
package net.norsavex.nmsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SensorTaskList extends AbstractTaskList {

    private NmspConfig config;


    public SensorTaskList(List listeners) {
        super(listeners);
        // super(listeners) runs first, so the notifyTasks call inside buildTasks reaches the
        // supplied listeners.
        config = NmspConfig.getInstance();
        buildTasks();
    }

    public SensorTaskList() {
        config = NmspConfig.getInstance();
        // With no listeners, this first build only prints the task list.
        buildTasks();
    }

    private void buildTasks() {
        // Each element must be a SensorNode, or the cast below throws.
        List sensors = config.getSensors();
        List<Map> tasks = new ArrayList<Map>();
        SensorNode sensor;

        for (Object entry : sensors) {
            sensor = (SensorNode) entry;
            Map taskConfig = new HashMap<String, Object>();
            taskConfig.put("address", sensor.getAddress());
            taskConfig.put("version", sensor.getVersion());
            taskConfig.put("port", sensor.getPort());
            Map capabilities = new HashMap<String, Object>();
            capabilities.put("apMonitor", sensor.isApMonitorEnabled());
            capabilities.put("stats", sensor.getClientStats());
            taskConfig.put("capabilities", capabilities);
            tasks.add(taskConfig);
        }

        notifyTasks(tasks);
    }

    @Override
    public final void shutdown() {

    }

    @Override
    public final void refresh() {
        buildTasks();
    }

}
