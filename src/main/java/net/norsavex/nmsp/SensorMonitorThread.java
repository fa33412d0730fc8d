package net.norsavex.nmsp;

import vendor.api.nmsp.core.connection.SensorConnection;
import app.channel.dispatch.ConnectionState;
import vendor.api.nmsp.core.messages.ApAttachmentFilter;
import vendor.api.nmsp.core.messages.ApAttachmentFlag;
import vendor.api.nmsp.core.messages.ApLocationFilter;
import vendor.api.nmsp.core.messages.ApLocationStationType;
import vendor.api.nmsp.core.messages.ApMonitorRequest;
import vendor.api.nmsp.core.messages.ApStatusFilter;
import vendor.api.nmsp.core.messages.ApStatusStationType;
import vendor.api.nmsp.core.messages.NodeStatusFilter;
import vendor.api.nmsp.core.messages.NodeStatusScope;
import app.log.model.RssiFilter;
import vendor.api.nmsp.core.messages.RssiStationType;
import vendor.api.nmsp.core.messages.StatusRequest;
import vendor.api.nmsp.core.messages.SubscriptionRequest;

/**
 * Polls one sensor connection. It waits until the connection is active, then each cycle sends any
 * pending subscription, an optional AP monitor request and a status request, then sleeps.
 */
final class SensorMonitorThread extends Thread {

    private SensorConnection connection;
    private NmspManager manager;
    private MessageHandler handler;
    private Boolean running = false;

    public SensorMonitorThread(NmspManager manager, SensorConnection connection, MessageHandler handler) {
        this.manager = manager;
        this.connection = connection;
        this.handler = handler;
    }

    @Override
    public final void run() {

        ResponseHandler sh, rh;
        SensorNode sensor;

        // Without a config for the sensor's address the thread ends at once and never polls.
        if((sensor = manager.sensorConfigs.get(connection.getSensor().getAddress())) ==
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
                sensor = manager.sensorConfigs.get(connection.getSensor().getAddress());

                // If subscription flag is pending, process the message
                // with the subscription preferences
                if(connection.subscriptionPending.get()) {

                    SubscriptionRequest sn = new SubscriptionRequest();

                    // Report RSSI for mobile stations and rogues
                    RssiFilter rssiFilter = new RssiFilter();
                    rssiFilter.addStationType(RssiStationType.MOBILE_STATION);
                    rssiFilter.addStationType(RssiStationType.ROGUE);
                    rssiFilter.build();
                    sn.setRssiFilter(rssiFilter);

                    // Subscribe to AP attachments when APMonitor is enabled
                    if(sensor.isApMonitorEnabled()) {
                        ApAttachmentFilter eventFilter = new ApAttachmentFilter();
                        eventFilter.addFlag(ApAttachmentFlag.SUBSCRIPTION);
                        eventFilter.build();
                        sn.setApAttachment(eventFilter);
                    }


                    // Station types reported in AP status updates
                    ApStatusFilter statusFilter = new ApStatusFilter();
                    statusFilter.addFlag(ApStatusStationType.MOBILE_STATION);
                    statusFilter.addFlag(ApStatusStationType.ROGUE);
                    statusFilter.addFlag(ApStatusStationType.HANDOVER_CLIENT);
                    statusFilter.build();
                    sn.setApStatus(statusFilter);

                    // If configuration wants client statistics in subscription
                    // reports
                    if(sensor.getClientStats()) {
                        ApLocationFilter locationFilter = new ApLocationFilter();
                        locationFilter.addFlag(ApLocationStationType.MOBILE_STATION);
                        locationFilter.addFlag(ApLocationStationType.ROGUE);
                        locationFilter.build();
                        sn.setApLocation(locationFilter);
                    }

                    System.out.println("Sending subscription message to: " +
                            connection.getSensor().getAddress());
                    NmspManager.attachClient(connection, sn, new SubscriptionResponseHandler());
                    // Cleared after sending, so each time the flag is set one subscription goes
                    // out.
                    connection.subscriptionPending.set(false);
                }

                // If APMonitor is enabled, send request.
                if(sensor.isApMonitorEnabled() && connection.getState().equals
                        (ConnectionState.ACTIVE)) {

                    ApMonitorRequest jr = new ApMonitorRequest();

                    // Attach to client and send to sensor
                    NmspManager.attachClient(connection, jr, rh);
                    System.out.println("Sending APMonitorRequest to " +
                            connection.toString());
                }


                // Request the sensor status
                StatusRequest sr = new StatusRequest();

                // Request status for all scopes
                NodeStatusFilter nodeStatus = new NodeStatusFilter();
                nodeStatus.setScope(NodeStatusScope.ALL);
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
