/*
 * Loads a YAML file into a raw map and a list of SensorNode objects, and serves them through one
 * process-wide instance. init must run first. It uses the file named by args[0] if that file
 * exists, else the default path, and then wakes every thread blocked in getInstance. getInstance
 * waits on the shared lock until init has set the instance. The getters read keys from the loaded
 * map, and some supply defaults.
 */
package net.norsavex.nmsp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ho.yaml.Yaml;

public final class NmspConfig {
  private Map config;
  private List sensors;
  private final String path;

  private static NmspConfig instance = null;
  private static final Object lock = new Object();

  public NmspConfig () {
    path = "/opt/rb/etc/nmspd/config.yml";
    load();
  }

  private NmspConfig (String inPath) {
    path = inPath;
    load();
  }

  public static NmspConfig getInstance() {
    if (instance == null) {
      synchronized (lock) {
        try {
          // The loop checks again after each wakeup. If the thread is interrupted, the wait ends
          // and whatever instance exists at that moment is returned.
          while (instance == null) {
            lock.wait();
          }
        } catch (InterruptedException ignored) {}
      }
    }
    return instance;
  }

  public static void init(String [ ]args) {
    synchronized (lock) {
      if (instance == null) {
        // args needs at least one element. A path that does not exist falls back to the default
        // file.
        File check_config = new File(args[0]);
        if (check_config.exists()) {
          instance = new NmspConfig(args[0]);
        } else {
          instance = new NmspConfig();
        }
        lock.notifyAll();
      }
    }
  }

  public final void load() {
    try {
      // When the file is missing, the stack trace is printed and both config and sensors keep
      // their earlier values, which are null on the first load.
      config = (Map) Yaml.load(new File(path));
      this.sensors = parseSensors();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  private List parseSensors() {
    List configSensors = (List) config.get("sensors");
    List<SensorNode> sensors = new ArrayList<>();

    if (configSensors != null && configSensors.size() > 0) {
      for (Object o : configSensors) {
        Map m = (Map) o;

        String name = (String) m.get("name");
        String address = (String) m.get("address");
        Integer port = (Integer) m.get("port");
        String version = (String) m.get("version");
        Map sensorEnrichment = (Map) m.get("enrichment");

        // A missing port becomes 16113, missing apMonitor and clientStats become false, and a
        // missing apMonitorSleep becomes 300.
        port = port == null ? 16113 : port;

        SensorNode sensorNode = new SensorNode(name, address, port, version, sensorEnrichment);

        sensorNode.setApMonitorEnabled(m.get("apMonitor") == null? false : (Boolean)m.get("apMonitor"));
        sensorNode.setClientStats(m.get("clientStats") == null? false : (Boolean)m.get("clientStats"));
        sensorNode.setApMonitorInterval(m.get("apMonitorSleep") == null? 300l : ((Integer)m.get("apMonitorSleep")).longValue());

        sensors.add(sensorNode);
      }
    }

    return sensors;
  }

  public final List getSensors() {
    return sensors;
  }

  public final String getZkConnect() {
    return (String) config.get("zk_connect");
  }

  public final Boolean isPsqlEnabled () {
    return config.get("psql") == null ? false : (Boolean) config.get("psql");
  }

  public final Integer getRssiLimitDb() {
    // An absent key yields -85. The translator drops measurement bundles whose strongest RSSI is
    // below this value.
    return config.get("rssi_limit_db") == null ? -85 : (Integer) config.get("rssi_limit_db");
  }

  public final String getPsqlUri() {
    return (String) config.get("psql_uri");
  }

  public final String getPsqlUser() {
    return (String) config.get("psql_user");
  }

  public final String getPsqlPass() {
    return (String) config.get("psql_pass");
  }

  public final String getKafkaBrokers() { return (String) config.get("kafka_brokers"); }
}
