/*
 * Per-connection polling thread: it looks up the sensor settings by the connection's host, waits
 * until the connection is ACTIVE, then loops sending requests. On each active pass it sends a
 * subscription message if one is pending, an AP monitor status request when that feature is
 * enabled, and a status request for all device types. Replies go to ResponseHandler instances
 * built on the manager's publisher and the translator. The pause between passes is the sensor's AP
 * monitor interval, never under five seconds.
 */
package net.norsavex.nmsp;

import a.a.c.types.DeviceType;
import app.channel.dispatch.ConnectionState;
import app.locp.session.Connection;
import app.log.model.ApMonitorFlag;
import app.log.model.ApMonitorFlags;
import app.log.model.ServiceSubscribeRequest;
import app.log.model.InformationFlags;
import app.log.model.InformationFlag;
import app.log.model.ApMonitorStatusRequest;
import app.log.model.RssiFilter;
import app.log.model.CategoryScope;
import app.log.model.InformationRequestBody;
import app.log.model.StationType;
import app.log.model.StatisticsFlag;
import app.log.model.StatisticsServiceSubscription;

final class SensorMonitorThread extends Thread {

    private Connection connection;
    private NmspManager manager;
    private NmspEventTranslator translator;
    /**
     * Set true only after the sensor lookup succeeds; shutdown clears it, and the loop exits after
     * its current sleep.
     */
    private Boolean running = false;

    /**
     * The translator and the manager's publisher are shared by both response handlers created in
     * run.
     */
    public SensorMonitorThread(NmspManager manager, Connection connection, NmspEventTranslator translator) {
        this.manager = manager;
        this.connection = connection;
        this.translator = translator;
    }

    @Override
    public final void run() {

        ResponseHandler statusHandler, monitorHandler;
        SensorNode sensor;

        // If there are no settings for this host, the thread ends at once and running stays false.
        if((sensor = manager.sensorConfigs.get(connection.getKey().getHost())) ==
                null) {
            return;
        }
        System.out.println(sensor.toString() + " waiting to be " +
                "active.");
        running = true;
        // Checks the state once a second until it is ACTIVE; the request loop below starts only
        // after that.
        while (!connection.getState().equals(ConnectionState.ACTIVE)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println(sensor.toString() + " active. ");

        // Separate handlers: statusHandler only ever gets status requests, while monitorHandler
        // gets both status and AP monitor requests.
        statusHandler = new ResponseHandler(manager.publisher, translator);
        monitorHandler = new ResponseHandler(manager.publisher, translator);

        while (running) {

            // When the connection is not ACTIVE, the pass sends nothing but still sleeps, using
            // the sensor found on an earlier lookup.
            if(connection.getState().equals(ConnectionState.ACTIVE)) {
                // Looked up again on each pass, so refreshed settings (AP monitor, stats,
                // interval) take effect without restarting the thread.
                sensor = manager.sensorConfigs.get(connection.getKey().getHost());

                // If subscription flag is pending, process the message
                // with the subscription preferences
                if(connection.subscriptionPending.get()) {

                    ServiceSubscribeRequest subscription = new ServiceSubscribeRequest();

                    // Report RSSI for mobile stations and rogues
                    RssiFilter rssiFilter = new RssiFilter();
                    rssiFilter.addStationType(StationType.MOBILE_STATION);
                    rssiFilter.addStationType(StationType.ROGUE);
                    rssiFilter.send();
                    subscription.setRssiFilter(rssiFilter);

                    // Subscribe to AP attachments when APMonitor is enabled
                    if(sensor.isApMonitorEnabled()) {
                        ApMonitorFlags apMonitorFilter = new ApMonitorFlags();
                        apMonitorFilter.addFlag(ApMonitorFlag.SUBSCRIPTION);
                        apMonitorFilter.apply();
                        subscription.setApMonitorFilter(apMonitorFilter);
                    }


                    // Station types reported in AP status updates
                    InformationFlags informationFilter = new InformationFlags();
                    informationFilter.addFlag(InformationFlag.MOBILE_STATION);
                    informationFilter.addFlag(InformationFlag.ROGUE);
                    informationFilter.addFlag(InformationFlag.HANDOVER_CLIENT);
                    informationFilter.apply();
                    subscription.setInformationFilter(informationFilter);

                    // If configuration wants client statistics in subscription
                    // reports
                    if(sensor.getClientStats()) {
                        StatisticsServiceSubscription statisticsFilter = new StatisticsServiceSubscription();
                        statisticsFilter.addFlag(StatisticsFlag.MOBILE_STATION);
                        statisticsFilter.addFlag(StatisticsFlag.ROGUE);
                        statisticsFilter.apply();
                        subscription.setStatisticsFilter(statisticsFilter);
                    }

                    System.out.println("Sending subscription message to: " +
                            connection.getKey().getHost());
                    NmspManager.send(connection, subscription, new NoOpHandler());
                    connection.subscriptionPending.set(false);
                }

                // If APMonitor is enabled, send request.
                if(sensor.isApMonitorEnabled() && connection.getState().equals
                        (ConnectionState.ACTIVE)) {

                    ApMonitorStatusRequest apMonitorRequest = new ApMonitorStatusRequest();

                    // Send to the sensor
                    NmspManager.send(connection, apMonitorRequest, monitorHandler);
                    System.out.println("Sending APMonitorRequest to " +
                            connection.toString());
                }


                // Request the sensor status
                InformationRequestBody statusRequest = new InformationRequestBody();

                // Request status for all scopes
                CategoryScope scope = new CategoryScope();
                scope.setScope(DeviceType.ALL);
                statusRequest.setCategory(scope);

                // Send to the sensor
                NmspManager.send(connection, statusRequest, statusHandler);
                NmspManager.send(connection, statusRequest, monitorHandler);
            }


            // Wait for next polling period (at least 5 seconds)
            Long time;
            // Example: the default interval of 300 gives 300000 ms, while an interval of 3 gives
            // 3000, so the 5000 ms floor is used. A null interval would throw on unboxing.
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
     * Only clears the flag and does not interrupt the sleep, so the thread stops after at most one
     * polling period.
     */
    public final void shutdown() {
        running = false;
    }

}
