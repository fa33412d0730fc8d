/*
 * Holds one sensor's connection settings and feature flags, plus a single-slot alert mailbox
 * shared by the whole process through static methods. offerAlert fills the slot only when it is
 * empty and takeAlert empties it, so an alert offered before the previous one is taken is refused.
 * toString renders the settings as JSON with Jackson.
 */
package net.norsavex.nmsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class SensorNode {
    /**
     * Static, so one slot serves all sensors and holds at most one alert at a time.
     */
    private static Alert pendingAlert = null;

    /**
     * Returns false and keeps the existing alert when the slot is occupied.
     */
    public static boolean offerAlert(Alert alert) {
        if(pendingAlert == null) {
            pendingAlert = alert;
            System.out.println("Add new alert " + alert.getType().name() +
                " to " + alert.getAddress());
            return true;
        }
        return false;
    }
    /**
     * Returns null when no alert is waiting; otherwise it hands over the alert and frees the slot
     * for the next offer.
     */
    public static Alert takeAlert() {
    	Alert alert = pendingAlert;
       	pendingAlert = null;
       	if(alert!=null) {
	    	System.out.println("Give the alert " + alert.getType().name() + 
	                " to " + alert.getAddress());
       	}
        return alert;
    }

    private String address;
    private Integer port;
    private String version;
    private Map extra;
    private Boolean clientStats = false;
    private Boolean apMonitorEnabled = false;
    private Long apMonitorInterval = 300L;
    private ObjectMapper mapper;

    private SensorNode(String name, String address, Integer port, String version) {
        this.address = address;
        this.port = port;
        // A null version or the literal "unknown" is replaced with a fixed default version string.
        if (version == null || version.equals("unknown")) {
            this.version = "7.6.0.10";
        } else {
            this.version = version;
        }
    }

    public SensorNode(String name, String address, Integer port, String version, Map extra) {
        this(name, address, port, version);
        this.extra = extra;

        // Only this constructor creates the mapper that toString relies on.
        this.mapper = new ObjectMapper();
    }

    public Boolean getClientStats() {
        return clientStats;
    }

    public void setClientStats(Boolean clientStats) {
        this.clientStats = clientStats;
    }

    public Long getApMonitorInterval() {
        return apMonitorInterval;
    }

    public void setApMonitorInterval(Long apMonitorInterval) {
        this.apMonitorInterval = apMonitorInterval;
    }



    public void setApMonitorEnabled(Boolean apMonitorEnabled) {
        this.apMonitorEnabled = apMonitorEnabled;
    }

    public Boolean isApMonitorEnabled() {
        return apMonitorEnabled;
    }

    public Map getExtra() {
        return extra;
    }

    public String getAddress() {
        return address;
    }

    public Integer getPort() {
        return port;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {

        Map root = new LinkedHashMap();
        Map sensor = new LinkedHashMap();
        List capabilities = new ArrayList();
        sensor.put("ipAddr", address + ":" + port);
        sensor.put("version", version);
        sensor.put("Capabilities", capabilities);
        root.put("Sensor", sensor);

        // Example: clientStats true and apMonitor on with interval 300 gives Capabilities
        // ["clientStats", "apMonitor (300 secs)"]; the list is filled after being put into the
        // map, which holds the same list object.
        if(getClientStats()) {
            capabilities.add("clientStats");
        }
        if(isApMonitorEnabled()) {
            capabilities.add("apMonitor (" + getApMonitorInterval() + " secs)");
        }
        // If serialization fails, the stack trace is printed and this initial value is returned.
        String jsonLogMessage = "";
        try {
            jsonLogMessage = mapper.writeValueAsString(root);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jsonLogMessage;
    }
}
