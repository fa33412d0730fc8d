package net.norsavex.nmsp;

import a.a.c.types.DeviceType;
import app.channel.dispatch.ConnectionState;
import app.locp.session.Connection;
import app.log.model.ApMonitorFlag;
import app.log.model.ApMonitorReport;
import app.log.model.ApSnapshot;
import app.log.model.ClientCapability;
import app.log.model.ClientCapabilityBit;
import app.log.model.ApMonitorStatusRequest;
import app.log.model.RssiFilter;
import app.log.model.ScopeSetting;
import app.log.model.SessionRecord;
import app.log.model.StationType;
import app.log.model.StatisticsFlag;
import app.log.model.StatisticsReport;

/**
 * Polls one sensor connection. It waits until the connection is active, then each cycle sends any
 * pending subscription, an optional AP monitor request and a status request, then sleeps.
 */
final class SensorMonitorThread extends Thread {

    private Connection connection;
    private NmspManager manager;
    private NmspEventTranslator handler;
    private Boolean running = false;

    public SensorMonitorThread(NmspManager manager, Connection connection, NmspEventTranslator handler) {
        this.manager = manager;
        this.connection = connection;
        this.handler = handler;
    }

    @Override
    public final void run() {

        ResponseHandler sh, rh;
        SensorNode sensor;

        // Without a config for the sensor's address the thread ends at once and never polls.
        if((sensor = manager.sensorConfigs.get(connection.getKey().getHost())) ==
                null) {
            return;
        }
        System.out.println(sensor.toString() + " waiting to be " +
                "active.");
        // Set before the activation wait, so a shutdown() during that wait ends the thread once
        // the connection turns active. A shutdown() before this line is overwritten.
        running = true;
        // Checked once a second. An interrupt is only logged and the wait goes on.
        while (!connection.getState().equals(ConnectionState.ACTIVE)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println(sensor.toString() + " active. ");

        // Separate handlers: sh only ever gets status requests, while rh gets both status and AP
        // monitor requests.
        sh = new ResponseHandler(manager.publisher, handler);
        rh = new ResponseHandler(manager.publisher, handler);

        while (running) {

            if(connection.getState().equals(ConnectionState.ACTIVE)) {
                // Re-read every cycle so config changes for this address apply on the next poll.
                sensor = manager.sensorConfigs.get(connection.getKey().getHost());

                // If subscription flag is pending, process the message
                // with the subscription preferences
                if(connection.subscriptionPending.get()) {

                    ApSnapshot sn = new ApSnapshot();

                    // Report RSSI for mobile stations and rogues
                    RssiFilter rssiFilter = new RssiFilter();
                    rssiFilter.addStationType(StationType.MOBILE_STATION);
                    rssiFilter.addStationType(StationType.ROGUE);
                    rssiFilter.send();
                    sn.setRssiFilter(rssiFilter);

                    // Subscribe to AP attachments when APMonitor is enabled
                    if(sensor.isApMonitorEnabled()) {
                        ApMonitorReport eventFilter = new ApMonitorReport();
                        eventFilter.addFlag(ApMonitorFlag.SUBSCRIPTION);
                        eventFilter.apply();
                        sn.setApAttachment(eventFilter);
                    }


                    // Station types reported in AP status updates
                    ClientCapability statusFilter = new ClientCapability();
                    statusFilter.addFlag(ClientCapabilityBit.MOBILE_STATION);
                    statusFilter.addFlag(ClientCapabilityBit.ROGUE);
                    statusFilter.addFlag(ClientCapabilityBit.HANDOVER_CLIENT);
                    statusFilter.apply();
                    sn.setApStatus(statusFilter);

                    // If configuration wants client statistics in subscription
                    // reports
                    if(sensor.getClientStats()) {
                        StatisticsReport locationFilter = new StatisticsReport();
                        locationFilter.addFlag(StatisticsFlag.MOBILE_STATION);
                        locationFilter.addFlag(StatisticsFlag.ROGUE);
                        locationFilter.apply();
                        sn.setApLocation(locationFilter);
                    }

                    System.out.println("Sending subscription message to: " +
                            connection.getKey().getHost());
                    NmspManager.attachClient(connection, sn, new NoOpHandler());
                    // Cleared after sending, so each time the flag is set one subscription goes
                    // out.
                    connection.subscriptionPending.set(false);
                }

                // If APMonitor is enabled, send request.
                if(sensor.isApMonitorEnabled() && connection.getState().equals
                        (ConnectionState.ACTIVE)) {

                    ApMonitorStatusRequest jr = new ApMonitorStatusRequest();

                    // Attach to client and send to sensor
                    NmspManager.attachClient(connection, jr, rh);
                    System.out.println("Sending APMonitorRequest to " +
                            connection.toString());
                }


                // Request the sensor status
                SessionRecord sr = new SessionRecord();

                // Request status for all scopes
                ScopeSetting nodeStatus = new ScopeSetting();
                nodeStatus.setScope(DeviceType.ALL);
                sr.setNode(nodeStatus);

                // Attach to client and send to sensor
                NmspManager.attachClient(connection, sr, sh);
                // The same status request is attached once per handler.
                NmspManager.attachClient(connection, sr, rh);
            }


            // Wait for next polling period (at least 5 seconds)
            Long time;
            // Interval is in seconds with a 5 s floor: 300 gives 300000 ms, 3 gives 5000 ms. The
            // sleep also runs when the connection is not active, so it is rechecked at the same
            // period.
            time = (sensor.getApMonitorInterval() * 1000L) >
                    5000L ? (sensor.getApMonitorInterval() * 1000L) : 5000L;
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect after the current sleep ends, since the thread is not interrupted.
     */
    public final void shutdown() {
        running = false;
    }

}
