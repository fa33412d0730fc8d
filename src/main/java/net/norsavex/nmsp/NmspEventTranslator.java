/*
 * Turns incoming session messages into flat maps and sends each map to a topic through Transport.
 * handle dispatches by message type: RSSI measurements, client information in two message shapes,
 * traffic statistics, and AP monitor status in two shapes. Each builder finds the sender's
 * SensorNode in sensorsByIp by connection host and merges that sensor's extra map. Statistics
 * become per-interval deltas through FlowStatsCache, which keeps the last counters per client
 * between messages. NmspConfig.init must have run before construction, because the field
 * initialiser and loadSensors wait in getInstance until it has.
 */
package net.norsavex.nmsp;

import app.log.model.ApDetails;
import app.log.model.ApEntryList;
import app.log.model.ApMonitorStatusNotification;
import app.log.model.ApMonitorStatusResponse;
import app.log.model.ApMonitorStatusEntry;
import app.log.model.StatisticsNotificationBody;
import app.log.model.MeasurementNotification;
import app.log.model.RssiMeasurement;
import app.log.model.InformationNotificationBody;
import app.log.model.InformationResponse;
import app.log.model.Counters;
import app.log.model.DeviceEntry;
import app.log.model.MobilityDetailsV2;
import app.log.model.Message;
import app.log.model.MessageBundle;
import app.log.model.RogueApDetails;
import app.log.model.RadioEntry;
import app.log.model.InformationGroup;
import app.log.model.MeasurementGroup;
import app.log.model.MobilityDetails;
import app.log.model.StatisticsGroup;
import app.log.model.Ieee80211Details;
import app.log.model.SwitchConnectionDetails;
import app.log.model.BatteryStatus;
import app.log.model.WlanDetail;
import app.locp.session.Connection;
import app.locp.session.MessageDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NmspEventTranslator extends MessageDelegate {

  private Transport transport;
  private Enricher enricher;
  /**
   * Read once, when the translator is built. A later config reload does not change it.
   */
  private final int rssiLimit = NmspConfig.getInstance().getRssiLimitDb();
  /**
   * volatile, so a map swapped in by loadSensors on another thread is visible to handle without
   * locking. Readers see either the whole old map or the whole new one.
   */
  private volatile Map sensorsByIp;

  public NmspEventTranslator(Transport transport, Enricher enricher) {
    this.transport = transport;
    this.enricher = enricher;

    // Connects before any message can be handled; handle drops events while the transport reports
    // not connected.
    this.transport.connect();

    loadSensors();
  }

  /**
   * Also run when the configuration is reloaded, so that added sensors are found. Returns the
   * sensors by address.
   */
  final Map loadSensors() {
    List<SensorNode> sensorNodes = NmspConfig.getInstance().getSensors();

    // A fresh map is filled and then swapped in whole rather than edited in place. If two sensors
    // share an address, the one later in config order wins.
    Map sensorsByIp = new HashMap();

    for (SensorNode sensor : sensorNodes) {
      sensorsByIp.put(sensor.getAddress(), sensor);
    }
    this.sensorsByIp = sensorsByIp;
    return sensorsByIp;
  }

  /**
   * Builds one "info" map per device entry. Returns null rather than an empty list, so
   * handle sends nothing.
   */
  private List buildClientInfo (InformationNotificationBody message, String ip) {
    List measures = new ArrayList();

    for (InformationGroup group : (List<InformationGroup>) message.getEntries()) {
      for (DeviceEntry device : (List<DeviceEntry>) group.getEntries()) {
        // LinkedHashMap keeps insertion order, so the output keys appear in the order they are
        // put.
        HashMap<Object, Object> measure = new LinkedHashMap<>();

        measure.put("client_mac", device.getDeviceName());
        measure.put("type", "info"); //Para saber de que tipo es

        measure.put("device_category", device.getNode().getScope().name().toLowerCase());

        // The connection host must match a configured sensor address for getExtra below to
        // succeed. The lookup repeats for each device, although its result is the same for the
        // whole message.
        SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

        measure.put("sensor_ip", ip);

        Map sensorExtra = sensor.getExtra();

        if (sensorExtra != null) {
          // Extras are merged after the base keys, so an extra with a name such as type or
          // sensor_ip overwrites the value set above.
          measure.putAll(sensorExtra);
        }

        Ieee80211Details ieee80211Details = device.getIeee80211Details();

        if (ieee80211Details != null) {
          if(ieee80211Details.getState() != null && ieee80211Details.getState().asEnum() != null)
            measure.put("dot11_status", ieee80211Details.getState().asEnum().name());

          if(ieee80211Details.getProtocol() != null && ieee80211Details.getProtocol().asEnum() != null)
            measure.put("dot11_protocol", ieee80211Details.getProtocol().asEnum().name());

          if(ieee80211Details.getReason() != null && ieee80211Details.getReason().asEnum() != null)
            measure.put("dot11_reason", ieee80211Details.getReason().asEnum().name());
        }

        ApDetails apDetails = device.getApDetails();
        if (apDetails != null) {
          measure.put("wireless_station", apDetails.getName());
          if(apDetails.getRole() != null && apDetails.getRole().getRoleType() != null)
            measure.put("wireless_mode", apDetails.getRole().getRoleType().name());
        }

        WlanDetail wlanDetail = device.getWlanDetail();
        if (wlanDetail != null) {
          measure.put("wireless_id", wlanDetail.getLabel());
        }

        RogueApDetails rogueState = device.getRogueApDetails();

        if (rogueState != null) {
          // Set after the 802.11 fields, so any device with rogue AP details reports ROGUE in
          // place of the state written above.
          measure.put("dot11_status", "ROGUE");
        }

        BatteryStatus batteryStatus = device.getBatteryStatus();

        if (batteryStatus != null) {
          measure.put("battery_age", batteryStatus.getAge());
          measure.put("battery_days_remaining", batteryStatus.getDaysRemaining());
        }

        MobilityDetails mobilityDetails = device.getMobilityDetails();

        if (mobilityDetails != null) {
          measure.put("mobility_status",
                  mobilityDetails.getType().getEnumValue().name().toLowerCase());
        }

        List<MobilityDetailsV2> mobilityDetailsV2 = device.getMobilityDetailsV2();

        if (mobilityDetailsV2 != null) {
          for (MobilityDetailsV2 details : mobilityDetailsV2) {
            // Each iteration writes the same key, so only the last entry's type survives.
            measure.put("mobility_status_v2", details.getType());
          }
        }

        SwitchConnectionDetails vlan = device.getSwitchConnectionDetails();

        if (vlan != null) {
          measure.put("src_vlan", vlan.getVlanId());
        }

        if (device.getSerial() != null && !device.getSerial().equals("")) {
          measure.put("client_id", device.getSerial());
        }

        // client_mac, type, device_category and sensor_ip are always set, so a device with AP
        // details (wireless_station) has at least five keys and is kept. A device without
        // wireless_station is dropped whatever else it carries.
        if (measure.size() > 4 && measure.containsKey("wireless_station")) {
          // The timestamp is Unix time in whole seconds, set only on kept devices.
          measure.put("timestamp", System.currentTimeMillis() / 1000L);
          measures.add(measure);
        }
      }
    }

    if (measures.isEmpty())
      measures = null;

    return measures;
  }

  /**
   * Same output as buildClientInfo. Here the three status sub-fields are read without null checks,
   * so each must be present whenever ieee80211Details is.
   */
  private List buildClientInfoLegacy (InformationResponse message, String ip) {
    List measures = new ArrayList();

    // Walks the same group and device structure as buildClientInfo. handle sends this result to
    // the same default topic.
    for (InformationGroup group : (List<InformationGroup>) message.getEntries()) {
      for (DeviceEntry device : (List<DeviceEntry>) group.getEntries()) {
        HashMap<Object, Object> measure = new LinkedHashMap<>();

        measure.put("client_mac", device.getDeviceName());
        measure.put("type", "info"); //Para saber de que tipo es

        measure.put("device_category", device.getNode().getScope().name().toLowerCase());

        SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

        measure.put("sensor_ip", ip);

        Map sensorExtra = sensor.getExtra();

        if (sensorExtra != null) {
          measure.putAll(sensorExtra);
        }

        Ieee80211Details ieee80211Details = device.getIeee80211Details();

        if (ieee80211Details != null) {
          // These values are still replaced by ROGUE further down when rogue AP details are
          // present.
          measure.put("dot11_status", ieee80211Details.getState().asEnum().name());
          measure.put("dot11_protocol", ieee80211Details.getProtocol().asEnum().name());
          measure.put("dot11_reason", ieee80211Details.getReason().asEnum().name());
        }

        ApDetails apDetails = device.getApDetails();
        if (apDetails != null) {
          measure.put("wireless_station", apDetails.getName());
          if(apDetails.getRole() != null && apDetails.getRole().getRoleType() != null)
            measure.put("wireless_mode", apDetails.getRole().getRoleType().name());
        }

        WlanDetail wlanDetail = device.getWlanDetail();
        if (wlanDetail != null) {
          measure.put("wireless_id", wlanDetail.getLabel());
        }

        RogueApDetails rogueState = device.getRogueApDetails();

        if (rogueState != null) {
          measure.put("dot11_status", "ROGUE");
        }

        BatteryStatus batteryStatus = device.getBatteryStatus();

        if (batteryStatus != null) {
          measure.put("battery_age", batteryStatus.getAge());
          measure.put("battery_days_remaining", batteryStatus.getDaysRemaining());
        }

        MobilityDetails mobilityDetails = device.getMobilityDetails();

        if (mobilityDetails != null) {
          measure.put("mobility_status",
                  mobilityDetails.getType().getEnumValue().name().toLowerCase());
        }

        List<MobilityDetailsV2> mobilityDetailsV2 = device.getMobilityDetailsV2();

        if (mobilityDetailsV2 != null) {
          for (MobilityDetailsV2 details : mobilityDetailsV2) {
            measure.put("mobility_status_v2", details.getType());
          }
        }

        SwitchConnectionDetails vlan = device.getSwitchConnectionDetails();

        if (vlan != null) {
          measure.put("src_vlan", vlan.getVlanId());
        }

        if (device.getSerial() != null && !device.getSerial().equals("")) {
          measure.put("client_id", device.getSerial());
        }

        // Same keep rule as buildClientInfo: only devices with wireless_station are emitted.
        if (measure.size() > 4 && measure.containsKey("wireless_station")) {
          measure.put("timestamp", System.currentTimeMillis() / 1000L);
          measures.add(measure);
        }
      }
    }

    if (measures.isEmpty())
      measures = null;

    return measures;
  }

  /**
   * Emits one ingress map and one egress map per radio entry, each holding counter growth since
   * the previous sample for that client MAC in FlowStatsCache. The first sample for a MAC only
   * seeds the cache and emits nothing. Returns null when no pair was produced or client stats are
   * disabled for the sensor.
   */
  private List buildFlowStats(StatisticsNotificationBody message, String ip) {
    List measures = new ArrayList();

    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    // clientStats comes from the sensor's config entry and defaults to false.
    if(sensor.getClientStats()) {
      for (StatisticsGroup group : (List<StatisticsGroup>) message.getEntries()) {
        for (RadioEntry radio : (List<RadioEntry>) group.getEntries()) {
          HashMap<Object, Object> inMeasure = new LinkedHashMap<>();
          HashMap<Object, Object> outMeasure = new LinkedHashMap<>();
          HashMap<Object, Object> basicMeas = new LinkedHashMap<>();

          String clientMac = radio.getMacAddress();
          Counters stats = radio.getCounters();
          // One clock reading per radio entry serves as both the event timestamp and the stored
          // sample time.
          Long currentTime = System.currentTimeMillis()/1000L;

          basicMeas.put("timestamp", currentTime);
          basicMeas.put("sensor_ip", ip);
          basicMeas.put("client_mac", clientMac);
          basicMeas.put("device_category", radio.getInfo().getScope().name().toLowerCase());
          basicMeas.put("type", "nmsp_stats");

          // The cache is keyed by MAC only, so one client reported by two sensors shares a single
          // baseline.
          Map clientState = FlowStatsCache.getClientState(clientMac);
          Long inBytes, inPkts, outBytes, outPkts, prev;
          inBytes = stats.getRxBytes();
          inPkts = stats.getRxCount();
          outBytes = stats.getTxBytes();
          outPkts = stats.getTxCount();

          if (clientState == null) {
            //First measure
            clientState = new HashMap();

            clientState.put("inBytes", inBytes);
            clientState.put("inPkts", inPkts);
            clientState.put("outBytes", outBytes);
            clientState.put("outPkts", outPkts);
            clientState.put("timestamp", currentTime);

            FlowStatsCache.setClientState(clientMac, clientState);
          } else{
            // prev is the start of the interval and goes out as first_switched.
            prev = (Long)clientState.get("timestamp");

            // A stale previous sample is not used as the start of the interval
            if ((currentTime - prev) >= 600L) {
              // Example: currentTime 10000 and a stored timestamp of 9000 give a gap of 1000,
              // which is at least 600, so prev becomes 9700 and the interval reads as 300 seconds.
              prev = (currentTime - 300L);
            }

            // Deltas are taken against the stored counters before the state is replaced below.
            Long inBytesDiff = inBytes - (Long)clientState.get("inBytes");
            Long inPktsDiff = inPkts - (Long)clientState.get("inPkts");
            Long outBytesDiff = outBytes - (Long)clientState.get("outBytes");
            Long outPktsDiff = outPkts - (Long)clientState.get("outPkts");

            // The new sample is stored even when no event is emitted, so the next interval always
            // starts from this sample.
            clientState = new HashMap();
            clientState.put("inBytes", inBytes);
            clientState.put("inPkts", inPkts);
            clientState.put("outBytes", outBytes);
            clientState.put("outPkts", outPkts);
            clientState.put("timestamp", currentTime);

            FlowStatsCache.setClientState(clientMac, clientState);

            // All four deltas must be positive. For example, rx bytes going from 5000 to 5000 give
            // 0, and counters that dropped give a negative value; in both cases no event is
            // emitted but the baseline still advances.
            if(inBytesDiff > 0 && inPktsDiff > 0 && outBytesDiff > 0 && outPktsDiff > 0) {
              inMeasure.put("bytes",inBytesDiff);
              inMeasure.put("pkts", inPktsDiff);
              inMeasure.put("direction", "ingress");
              inMeasure.put("first_switched", prev);

              outMeasure.put("pkts", outPktsDiff);
              outMeasure.put("bytes", outBytesDiff);
              outMeasure.put("direction", "egress");
              outMeasure.put("first_switched", prev);

              // The basic fields do not clash with the flow keys. Sensor extras, merged next, can
              // overwrite any key.
              inMeasure.putAll(basicMeas);
              outMeasure.putAll(basicMeas);

              Map sensorExtra = sensor.getExtra();
              if (sensorExtra != null) {
                inMeasure.putAll(sensorExtra);
                outMeasure.putAll(sensorExtra);
              }

              measures.add(inMeasure);
              measures.add(outMeasure);
            }

          }
        }
      }
    } else{
      // Logged once per statistics message while stats are off for this sensor.
      System.out.println("[" + sensor.getAddress() + "] Received stadistics message, but stadistics is disabled.");
    }

    if (measures.isEmpty())
      measures = null;

    return measures;
  }

  /**
   * One state map per ApMonitorStatusEntry. status is always "on". Its MAC address is read without a
   * null check.
   */
  private List buildApMonitor(ApMonitorStatusNotification message, String ip) {
    List states = new ArrayList();
    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    for (ApEntryList entryList : (List<ApEntryList>) message.getEntries()) {
      for (ApMonitorStatusEntry apStatus : (List<ApMonitorStatusEntry>) entryList.getEntries()) {
        HashMap<Object, Object> state = new LinkedHashMap<>();

        state.put("wireless_station", apStatus.getMacAddress().getAddress());
        state.put("type", "nmsp_apMonitor");

        if (apStatus.getChannel() != null)
          state.put("wireless_channel", apStatus.getChannel().getNumber());

        if (apStatus.getTxPower() != null)
          state.put("wireless_tx_power", apStatus.getTxPower().getValue());

        if (apStatus.getInterfaceStatus() != null) {
          if (apStatus.getInterfaceStatus().getAdminState() != null)
            state.put("wireless_admin_state", apStatus.getInterfaceStatus().getAdminState().getValue());

          if (apStatus.getInterfaceStatus().getOperState() != null)
            state.put("wireless_op_state", apStatus.getInterfaceStatus().getOperState().getValue());

          if (apStatus.getInterfaceStatus().getMode() != null)
            state.put("wireless_mode", apStatus.getInterfaceStatus().getMode().getValue());
        }

        if (apStatus.getInterfaceDescriptor() != null)
          state.put("wireless_slot", apStatus.getInterfaceDescriptor().getNumber());

        // Each entry reads the clock separately, so entries in one message can differ by a second.
        state.put("timestamp", System.currentTimeMillis() / 1000L);
        state.put("sensor_ip", ip);

        if (apStatus.getDescriptor() != null) {
          // The service descriptor is only printed and is not added to the state map.
          System.out.println("ServiceID: " +
                  apStatus.getDescriptor().getServiceType().name() + " - " + apStatus.getDescriptor().getServiceId());
        }

        Map sensorExtra = sensor.getExtra();
        if (sensorExtra != null) {
          state.putAll(sensorExtra);
        }

        // Set after the extras, so an extra named status cannot override it.
        state.put("status", "on");

        states.add(state);
      }
    }

    if (states.isEmpty())
      states = null;

    return states;
  }

  /**
   * Same body as buildApMonitor, applied to AP monitor status responses.
   */
  private List buildApMonitorV2(ApMonitorStatusResponse message, String ip) {
    List states = new ArrayList();
    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    for (ApEntryList entryList : (List<ApEntryList>) message.getEntries()) {
      for (ApMonitorStatusEntry apStatus : (List<ApMonitorStatusEntry>) entryList.getEntries()) {
        HashMap<Object, Object> state = new LinkedHashMap<>();

        state.put("wireless_station", apStatus.getMacAddress().getAddress());
        state.put("type", "nmsp_apMonitor");

        if (apStatus.getChannel() != null)
          state.put("wireless_channel", apStatus.getChannel().getNumber());

        if (apStatus.getTxPower() != null)
          state.put("wireless_tx_power", apStatus.getTxPower().getValue());

        if (apStatus.getInterfaceStatus() != null) {
          if (apStatus.getInterfaceStatus().getAdminState() != null)
            state.put("wireless_admin_state", apStatus.getInterfaceStatus().getAdminState().getValue());

          if (apStatus.getInterfaceStatus().getOperState() != null)
            state.put("wireless_op_state", apStatus.getInterfaceStatus().getOperState().getValue());

          if (apStatus.getInterfaceStatus().getMode() != null)
            state.put("wireless_mode", apStatus.getInterfaceStatus().getMode().getValue());
        }

        if (apStatus.getInterfaceDescriptor() != null)
          state.put("wireless_slot", apStatus.getInterfaceDescriptor().getNumber());

        state.put("timestamp", System.currentTimeMillis() / 1000L);
        state.put("sensor_ip", ip);

        // As in buildApMonitor, the descriptor is printed only.
        if (apStatus.getDescriptor() != null) {
          System.out.println("ServiceID: " +
                  apStatus.getDescriptor().getServiceType().name() + " - " + apStatus.getDescriptor().getServiceId());
        }

        Map sensorExtra = sensor.getExtra();
        if (sensorExtra != null) {
          state.putAll(sensorExtra);
        }

        // Set after the extras, so it always ends up as "on".
        state.put("status", "on");

        states.add(state);
      }
    }

    if (states.isEmpty())
      states = null;

    return states;
  }


  /**
   * Dispatches on message type to a builder and picks the topic, then sends each resulting map. A
   * message type that is not matched leaves eventMeasures null, so nothing is sent.
   */
  @Override
  protected final void handle(Connection connection, Message message) {
    List eventMeasures = null;
    // Default topic for measurement and information messages. Statistics switch to rb_flow and AP
    // monitor status to rb_state.
    String topic = "rb_nmsp";

    if (message instanceof MeasurementNotification) {
      MeasurementNotification notification = (MeasurementNotification) message;
      // The sensor is identified by the connection's host, which is matched against the configured
      // sensor addresses.
      String ip = connection.getKey().getHost();
      List measures = new ArrayList();

      for (MeasurementGroup group : (List<MeasurementGroup>) notification.getItems()) {
        for (MessageBundle bundle : (List<MessageBundle>) group.getEntries()) {
          HashMap<Object, Object> measure = new LinkedHashMap<>();
          List nearbyAccessPoints = new ArrayList<>();
          List<Integer> rssi = new ArrayList<>();

          // A null bundle is skipped and produces no map.
          if (bundle != null) {
            if (bundle.getRssiMeasurements() != null) {
              for (RssiMeasurement reading : (List<RssiMeasurement>) bundle.getRssiMeasurements().getMeasurements()) {
                nearbyAccessPoints.add(reading.getApMacAddress());
                rssi.add(reading.getRssi());
              }
            }

            // Both lists grow together, one element per reading, so this check means at least one
            // reading exists.
            if (!nearbyAccessPoints.isEmpty() && !rssi.isEmpty()) {
              Integer maxVal  = Collections.max(rssi);

              // Example with a limit of -85: readings [-90, -80] have a maximum of -80, which
              // passes, so both readings are kept; readings [-90, -88] are dropped.
              if(maxVal >= rssiLimit){
                measure.put("client_mac", bundle.getMacAddress());

                measure.put("device_category", bundle.getCategory().getScope().name().toLowerCase());
                measure.put("type", "measure");

                SensorNode sensor = (SensorNode) sensorsByIp.get(ip);
                measure.put("sensor_ip", ip);

                Map sensorExtra = sensor.getExtra();

                if (sensorExtra != null) {
                  measure.putAll(sensorExtra);
                }

                measure.put("timestamp", System.currentTimeMillis() / 1000L);
                // ap_mac and rssi are parallel lists: index i in each comes from the same reading.
                measure.put("ap_mac", nearbyAccessPoints);
                measure.put("rssi", rssi);
                measures.add(measure);
              }
            }
          }
        }
      }

      if (measures.isEmpty())
        measures = null;

      eventMeasures = measures;

    } else if (message instanceof InformationNotificationBody) {
      eventMeasures = buildClientInfo((InformationNotificationBody) message, connection.getKey().getHost());
    } else if (message instanceof InformationResponse) {
      eventMeasures = buildClientInfoLegacy((InformationResponse) message, connection.getKey().getHost());
    } else if (message instanceof StatisticsNotificationBody) {
      eventMeasures = buildFlowStats((StatisticsNotificationBody) message, connection.getKey().getHost());
      topic = "rb_flow";
    } else if (message instanceof ApMonitorStatusNotification) {
      eventMeasures = buildApMonitor((ApMonitorStatusNotification) message, connection.getKey().getHost());
      topic = "rb_state";
    } else if (message instanceof ApMonitorStatusResponse) {
      eventMeasures = buildApMonitorV2((ApMonitorStatusResponse) message, connection.getKey().getHost());
      topic = "rb_state";
    }

    if (eventMeasures != null) {
      for (Object em : eventMeasures) {
        Map<String, Object> measure = (Map<String, Object>) em;

        // Checked for each map. Once the transport is disconnected, the rest of the batch is
        // discarded, not buffered.
        if (this.transport.isConnected()) {
          String stationMac = (String) measure.get("wireless_station");

          // Only maps with wireless_station are enriched: information and AP state maps, or others
          // whose sensor extras supply that key. Enrichment goes in last, so it overwrites keys of
          // the same name.
          if (enricher != null && stationMac != null) {
            Map enrichment = enricher.getEnrichment(stationMac);
            if (enrichment != null)
              measure.putAll(enrichment);
          }

          this.transport.send(topic, measure);
        } else {
          return;
        }
      }
    }
  }

}
