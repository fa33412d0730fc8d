package net.norsavex.nmsp;

import app.log.model.A;
import app.log.model.L;
import app.log.model.aX;
import app.log.model.bm;
import app.log.model.bo;
import app.log.model.bp;
import app.log.model.bq;
import app.log.model.cB;
import app.log.model.cC;
import app.log.model.cD;
import app.log.model.cH;
import app.log.model.cV;
import app.log.model.cj;
import app.log.model.cw;
import app.log.model.eB;
import app.log.model.eP;
import app.log.model.ep;
import app.log.model.eq;
import app.log.model.et;
import app.log.model.eu;
import app.log.model.l;
import app.log.model.n;
import app.log.model.o;
import app.log.model.p;
import app.log.model.r;
import app.locp.session.a_2;
import app.locp.session.u;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Turns incoming messages into flat maps and sends them on rb_nmsp, rb_flow or rb_state, depending
 * on the message type.
 */
public final class NmspEventTranslator extends a_2 {

  private Transport transport;
  private Enricher enricher;
  /**
   * Read once at construction. getInstance blocks until NmspConfig.init has run.
   */
  private final int rssiLimit = NmspConfig.getInstance().getRssiLimitDb();
  private Map sensorsByIp;

  public NmspEventTranslator(Transport transport, Enricher enricher) {
    this.transport = transport;
    this.enricher = enricher;

    // Connects before any message can be handled; b drops events while the transport reports not
    // connected.
    this.transport.connect();

    ObjectMapper mapper = new ObjectMapper();
    List<SensorNode> sensorNodes = NmspConfig.getInstance().getSensors();

    this.sensorsByIp = new HashMap();

    // Sensors are keyed by their configured address string. The handlers look them up by the
    // connection's address and call getExtra on the result, so every connecting peer needs a
    // matching entry. A duplicate address keeps the last one.
    for (SensorNode sn : sensorNodes) {
      this.sensorsByIp.put(sn.getAddress(), sn);
    }

  }

  /**
   * Builds one "info" map per bq entry. Returns null rather than an empty list, so b sends
   * nothing.
   */
  private List buildClientInfo (bm message, String ip) {
    List measures = new ArrayList();

    for (bp sr : (List<bp>) message.c()) {
      for (bq dc : (List<bq>) sr.b()) {
        HashMap<Object, Object> measure = new LinkedHashMap<>();

        measure.put("client_mac", dc.f());
        measure.put("type", "info"); //Para saber de que tipo es

        measure.put("device_category", dc.u().b().name().toLowerCase());

        SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

        measure.put("sensor_ip", ip);

        Map sensorExtra = sensor.getExtra();

        if (sensorExtra != null) {
          // Sensor extras are merged after the base keys, so an extra with the same key name
          // replaces that value.
          measure.putAll(sensorExtra);
        }

        aX statusFlags = dc.c();

        if (statusFlags != null) {
          if(statusFlags.h() != null && statusFlags.h().b() != null)
            measure.put("dot11_status", statusFlags.h().b().name());

          if(statusFlags.e() != null && statusFlags.e().b() != null)
            measure.put("dot11_protocol", statusFlags.e().b().name());

          if(statusFlags.f() != null && statusFlags.f().b() != null)
            measure.put("dot11_reason", statusFlags.f().b().name());
        }

        r apDetails = dc.a();
        if (apDetails != null) {
          measure.put("wireless_station", apDetails.c());
          if(apDetails.a() != null && apDetails.a().b() != null)
            measure.put("wireless_mode", apDetails.a().b().name());
        }

        eP wlanDetail = dc.q();
        if (wlanDetail != null) {
          measure.put("wireless_id", wlanDetail.c());
        }

        cV rogueState = dc.j();

        if (rogueState != null) {
          // Must stay after the status-flag block: a rogue state overwrites any dot11_status set
          // there.
          measure.put("dot11_status", "ROGUE");
        }

        L timingElement = dc.b();

        if (timingElement != null) {
          measure.put("battery_age", timingElement.a());
          measure.put("battery_days_remaining", timingElement.b());
        }

        cD serviceDescriptor = dc.g();

        if (serviceDescriptor != null) {
          measure.put("mobility_status",
                  serviceDescriptor.b().b().name().toLowerCase());
        }

        List<cH> srt = dc.h();

        if (srt != null) {
          // Each entry writes the same key, so only the last entry's value survives.
          for (cH esd : srt) {
            measure.put("mobility_status_v2", esd.b());
          }
        }

        eB vlan = dc.n();

        if (vlan != null) {
          measure.put("src_vlan", vlan.c());
        }

        if (dc.p() != null && !dc.p().equals("")) {
          measure.put("client_id", dc.p());
        }

        // client_mac, type, device_category and sensor_ip are always present, so size > 4 needs at
        // least one more field. Timestamp is added only after this check, so it is not counted.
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
   * Same output as buildClientInfo. Here the three status sub-fields are read without null checks,
   * so each must be present whenever statusFlags is.
   */
  private List buildClientInfoLegacy (bo message, String ip) {
    List measures = new ArrayList();

    for (bp sr : (List<bp>) message.c()) {
      for (bq dc : (List<bq>) sr.b()) {
        HashMap<Object, Object> measure = new LinkedHashMap<>();

        measure.put("client_mac", dc.f());
        measure.put("type", "info"); //Para saber de que tipo es

        measure.put("device_category", dc.u().b().name().toLowerCase());

        SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

        measure.put("sensor_ip", ip);

        Map sensorExtra = sensor.getExtra();

        if (sensorExtra != null) {
          measure.putAll(sensorExtra);
        }

        aX statusFlags = dc.c();

        if (statusFlags != null) {
          measure.put("dot11_status", statusFlags.h().b().name());
          measure.put("dot11_protocol", statusFlags.e().b().name());
          measure.put("dot11_reason", statusFlags.f().b().name());
        }

        r apDetails = dc.a();
        if (apDetails != null) {
          measure.put("wireless_station", apDetails.c());
          if(apDetails.a() != null && apDetails.a().b() != null)
            measure.put("wireless_mode", apDetails.a().b().name());
        }

        eP wlanDetail = dc.q();
        if (wlanDetail != null) {
          measure.put("wireless_id", wlanDetail.c());
        }

        cV rogueState = dc.j();

        if (rogueState != null) {
          measure.put("dot11_status", "ROGUE");
        }

        L timingElement = dc.b();

        if (timingElement != null) {
          measure.put("battery_age", timingElement.a());
          measure.put("battery_days_remaining", timingElement.b());
        }

        cD serviceDescriptor = dc.g();

        if (serviceDescriptor != null) {
          measure.put("mobility_status",
                  serviceDescriptor.b().b().name().toLowerCase());
        }

        List<cH> srt = dc.h();

        if (srt != null) {
          for (cH esd : srt) {
            measure.put("mobility_status_v2", esd.b());
          }
        }

        eB vlan = dc.n();

        if (vlan != null) {
          measure.put("src_vlan", vlan.c());
        }

        if (dc.p() != null && !dc.p().equals("")) {
          measure.put("client_id", dc.p());
        }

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
   * Turns cumulative per-client counters into per-interval deltas, emitting one ingress and one
   * egress record per client. Returns null when nothing is produced.
   */
  private List buildFlowStats(eq message, String ip) {
    List measures = new ArrayList();

    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    if(sensor.getClientStats()) {
      for (et ste : (List<et>) message.c()) {
        for (eu re : (List<eu>) ste.b()) {
          HashMap<Object, Object> inMeasure = new LinkedHashMap<>();
          HashMap<Object, Object> outMeasure = new LinkedHashMap<>();
          HashMap<Object, Object> basicMeas = new LinkedHashMap<>();

          String clientMac = re.b();
          ep stats = re.d();
          Long currentTime = System.currentTimeMillis()/1000L;

          basicMeas.put("timestamp", currentTime);
          basicMeas.put("sensor_ip", ip);
          basicMeas.put("client_mac", clientMac);
          basicMeas.put("device_category", re.a().b().name().toLowerCase());
          basicMeas.put("type", "nmsp_stats");

          Map clientState = FlowStatsCache.getClientState(clientMac);
          Long inBytes, inPkts, outBytes, outPkts, prev;
          inBytes = stats.a();
          inPkts = stats.c();
          outBytes = stats.b();
          outPkts = stats.d();

          // The first sample for a MAC only seeds the cache; no record is emitted until a second
          // sample arrives.
          if (clientState == null) {
            //First measure
            clientState = new HashMap();

            clientState.put("inBytes", (Long)inBytes);
            clientState.put("inPkts", (Long)inPkts);
            clientState.put("outBytes", (Long)outBytes);
            clientState.put("outPkts", (Long)outPkts);
            clientState.put("timestamp", (Long)currentTime);

            FlowStatsCache.setClientState(clientMac, clientState);
          } else{
            prev = (Long)clientState.get("timestamp");

            // A stale previous sample is not used as the start of the interval
            if ((currentTime - prev) >= 600L) {
              // Example: now = 10000 and prev = 9000 gives a gap of 1000 ≥ 600, so first_switched
              // becomes 9700.
              prev = (currentTime - 300L);
            }

            Long inBytesDiff = inBytes - (Long)clientState.get("inBytes");
            Long inPktsDiff = inPkts - (Long)clientState.get("inPkts");
            Long outBytesDiff = outBytes - (Long)clientState.get("outBytes");
            Long outPktsDiff = outPkts - (Long)clientState.get("outPkts");

            // The cache is refreshed before the delta check. A zero or negative delta therefore
            // still rebases the stored counters to the current values.
            clientState = new HashMap();
            clientState.put("inBytes", (Long)inBytes);
            clientState.put("inPkts", (Long)inPkts);
            clientState.put("outBytes", (Long)outBytes);
            clientState.put("outPkts", (Long)outPkts);
            clientState.put("timestamp", (Long)currentTime);

            FlowStatsCache.setClientState(clientMac, clientState);

            // All four deltas must be strictly positive. If any is zero or negative, both records
            // are dropped for this sample.
            if(inBytesDiff > 0 && inPktsDiff > 0 && outBytesDiff > 0 && outPktsDiff > 0) {
              inMeasure.put("bytes",inBytesDiff);
              inMeasure.put("pkts", inPktsDiff);
              inMeasure.put("direction", "ingress");
              inMeasure.put("first_switched", prev);

              outMeasure.put("pkts", outPktsDiff);
              outMeasure.put("bytes", outBytesDiff);
              outMeasure.put("direction", "egress");
              outMeasure.put("first_switched", prev);

              // Basic fields go in after the direction fields, and sensor extras go in last, so
              // extras override both.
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
      // With clientStats off, the message is dropped and the method returns null.
      System.out.println("[" + sensor.getAddress() + "] Received stadistics message, but stadistics is disabled.");
    }

    if (measures.isEmpty())
      measures = null;

    return measures;
  }

  /**
   * One state map per o entry. status is always "on". ams.a() is read without a null check.
   */
  private List buildApMonitor(l message, String ip) {
    List states = new ArrayList();
    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    for (p ael : (List<p>) message.b()) {
      for (o ams : (List<o>) ael.b()) {
        HashMap<Object, Object> state = new LinkedHashMap<>();

        state.put("wireless_station", ams.a().a());
        state.put("type", "nmsp_apMonitor");

        if (ams.c() != null)
          state.put("wireless_channel", ams.c().a());

        if (ams.d() != null)
          state.put("wireless_tx_power", ams.d().a());

        if (ams.e() != null) {
          if (ams.e().a() != null)
            state.put("wireless_admin_state", ams.e().a().a());

          if (ams.e().b() != null)
            state.put("wireless_op_state", ams.e().b().a());

          if (ams.e().c() != null)
            state.put("wireless_mode", ams.e().c().a());
        }

        if (ams.b() != null)
          state.put("wireless_slot", ams.b().a());

        state.put("timestamp", System.currentTimeMillis() / 1000L);
        state.put("sensor_ip", ip);

        // The service id is only logged; it never appears in the state map.
        if (ams.f() != null) {
          System.out.println("ServiceID: " +
                  ams.f().a().name() + " - " + ams.f().b());
        }

        Map sensorExtra = sensor.getExtra();
        if (sensorExtra != null) {
          state.putAll(sensorExtra);
        }

        // Put after the extras, so "on" wins over any status key in them.
        state.put("status", "on");

        states.add(state);
      }
    }

    if (states.isEmpty())
      states = null;

    return states;
  }

  /**
   * Same body as buildApMonitor, applied to n messages.
   */
  private List buildApMonitorV2(n message, String ip) {
    List states = new ArrayList();
    SensorNode sensor = (SensorNode) sensorsByIp.get(ip);

    for (p ael : (List<p>) message.b()) {
      for (o ams : (List<o>) ael.b()) {
        HashMap<Object, Object> state = new LinkedHashMap<>();

        state.put("wireless_station", ams.a().a());
        state.put("type", "nmsp_apMonitor");

        if (ams.c() != null)
          state.put("wireless_channel", ams.c().a());

        if (ams.d() != null)
          state.put("wireless_tx_power", ams.d().a());

        if (ams.e() != null) {
          if (ams.e().a() != null)
            state.put("wireless_admin_state", ams.e().a().a());

          if (ams.e().b() != null)
            state.put("wireless_op_state", ams.e().b().a());

          if (ams.e().c() != null)
            state.put("wireless_mode", ams.e().c().a());
        }

        if (ams.b() != null)
          state.put("wireless_slot", ams.b().a());

        state.put("timestamp", System.currentTimeMillis() / 1000L);
        state.put("sensor_ip", ip);

        if (ams.f() != null) {
          System.out.println("ServiceID: " +
                  ams.f().a().name() + " - " + ams.f().b());
        }

        Map sensorExtra = sensor.getExtra();
        if (sensorExtra != null) {
          state.putAll(sensorExtra);
        }

        state.put("status", "on");

        states.add(state);
      }
    }

    if (states.isEmpty())
      states = null;

    return states;
  }


  /**
   * Dispatches on the message type. The topic defaults to rb_nmsp; unmatched types leave
   * eventMeasures null and nothing is sent.
   */
  @Override
  protected final void b(u connection, cj message) {
    List eventMeasures = null;
    String topic = "rb_nmsp";

    if (message instanceof cw) {
      cw notification = (cw) message;
      String ip = connection.f().a();
      List measures = new ArrayList();

      for (cB req : (List<cB>) notification.c()) {
        for (cC bundle : (List<cC>) req.b()) {
          HashMap<Object, Object> measure = new LinkedHashMap<>();
          List nearbyAccessPoints = new ArrayList<>();
          // Filled in the same loop, so rssi.get(i) belongs to nearbyAccessPoints.get(i).
          List<Integer> rssi = new ArrayList<>();

          if (bundle != null) {
            if (bundle.a() != null) {
              for (A config : (List<A>) bundle.a().a()) {
                nearbyAccessPoints.add(config.b());
                rssi.add(config.e());
              }
            }

            if (!nearbyAccessPoints.isEmpty() && !rssi.isEmpty()) {
              Integer maxVal  = Collections.max(rssi);

              // Only the strongest reading must reach the limit. With the default -85, [-90, -80]
              // is kept and [-90, -88] is dropped.
              if(maxVal >= rssiLimit){
                measure.put("client_mac", bundle.c());

                measure.put("device_category", bundle.e().b().name().toLowerCase());
                measure.put("type", "measure");

                SensorNode sensor = (SensorNode) sensorsByIp.get(ip);
                measure.put("sensor_ip", ip);

                Map sensorExtra = sensor.getExtra();

                if (sensorExtra != null) {
                  measure.putAll(sensorExtra);
                }

                measure.put("timestamp", System.currentTimeMillis() / 1000L);
                // Both lists go out whole, including readings below the limit.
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

    } else if (message instanceof bm) {
      eventMeasures = buildClientInfo((bm) message, connection.f().a());
    } else if (message instanceof bo) {
      eventMeasures = buildClientInfoLegacy((bo) message, connection.f().a());
    } else if (message instanceof eq) {
      eventMeasures = buildFlowStats((eq) message, connection.f().a());
      topic = "rb_flow";
    } else if (message instanceof l) {
      eventMeasures = buildApMonitor((l) message, connection.f().a());
      topic = "rb_state";
    } else if (message instanceof n) {
      eventMeasures = buildApMonitorV2((n) message, connection.f().a());
      topic = "rb_state";
    }

    if (eventMeasures != null) {
      for (Object em : eventMeasures) {
        Map<String, Object> measure = (Map<String, Object>) em;

        if (this.transport.isConnected()) {
          String stationMac = (String) measure.get("wireless_station");

          // Enrichment applies only to maps carrying wireless_station, and its keys overwrite
          // existing ones.
          if (enricher != null && stationMac != null) {
            Map enrichment = enricher.getEnrichment(stationMac);
            if (enrichment != null)
              measure.putAll(enrichment);
          }

          this.transport.send(topic, measure);
        } else {
          // A disconnect drops this measure and all remaining ones from the message; there is no
          // retry.
          return;
        }
      }
    }
  }

}
