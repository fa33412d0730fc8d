/*
 * Background thread that checks SensorNode's single pending-alert slot once a minute and restarts
 * the manager for the alerting address on a RECONNECT alert; other alert types are only printed.
 */
package net.norsavex.nmsp;

final class AlertListenerThread extends Thread {

    private NmspManager manager;
    /**
     * Volatile so that a shutdown call from another thread is seen by the loop.
     */
    private volatile boolean running = false;

    public AlertListenerThread(NmspManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Alert alert;
        running = true;

        System.out.println("NotifyListener thread started.");
        // Because of the 60-second sleep, an alert can wait up to a minute, and shutdown takes
        // effect only after the current sleep ends.
        while(running) {
            if((alert = SensorNode.takeAlert()) != null) {
                System.out.print("NotifyListener recive alert:");
                switch(alert.getType()) {
                    case RECONNECT:
                        System.out.println(" alert is reset, so I reload the manager.");
                        manager.restart(alert.getAddress());
                        break;
                    default:
                        System.out.println(" alert is unknown, Alert: " +
                                alert.getType());
                        break;
                }
            }
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isRunning() {
        return running;
    }

    public final void shutdown() {
        running = false;
    }

}
