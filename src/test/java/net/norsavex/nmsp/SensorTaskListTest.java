/*
 * Writes a config with one fully specified sensor and one with only an address. It then builds
 * SensorTaskList with a listener that collects what it is given, and checks the task list
 * delivered during construction and the AP monitor interval each sensor gets.
 */
package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SensorTaskListTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Builds the expected task map. Map equality ignores key order, but the port must be an
     * Integer and the flags Booleans for equals to match the real task's values.
     */
    private static Map<String, Object> task(String address, String version, int port, boolean apMonitor, boolean stats) {
        Map<String, Object> capabilities = new HashMap<>();
        capabilities.put("apMonitor", apMonitor);
        capabilities.put("stats", stats);
        Map<String, Object> task = new HashMap<>();
        task.put("address", address);
        task.put("version", version);
        task.put("port", port);
        task.put("capabilities", capabilities);
        return task;
    }

    @Test
    public void configuredSensorsBecomeTasksWithDefaults() throws Exception {
        File config = dir.newFile("config.yml");
        Files.write(config.toPath(), Arrays.asList(
                "kafka_brokers: \"127.0.0.1:9092\"",
                "sensors:",
                "  - name: wlc1",
                "    address: 127.0.0.1",
                "    port: 16200",
                "    version: \"8.5.151.0\"",
                "    apMonitor: true",
                "    clientStats: true",
                "    apMonitorSleep: 30",
                "  - name: wlc2",
                "    address: 127.0.0.2"));
        NmspConfig.init(new String[] { config.getPath() });

        List<List> received = new ArrayList<>();
        new SensorTaskList(Arrays.asList((TaskListener) received::add));

        assertEquals(1, received.size());
        assertEquals(Arrays.asList(
                task("127.0.0.1", "8.5.151.0", 16200, true, true),
                task("127.0.0.2", "7.6.0.10", 16113, false, false)), received.get(0));
        // apMonitorSleep 30 gives 30, and without it the default is 300. Long.valueOf is needed
        // because a Long never equals an Integer.
        assertEquals(Long.valueOf(30), ((SensorNode) NmspConfig.getInstance().getSensors().get(0)).getApMonitorInterval());
        assertEquals(Long.valueOf(300), ((SensorNode) NmspConfig.getInstance().getSensors().get(1)).getApMonitorInterval());
    }
}
