/*
 * Error callback PacketReceiver passes when re-arming read interest; it marks the connection
 * INACTIVE.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import app.log.NamedArrayDump;

final class NamedErrorHandler implements ErrorHandler {

    private String label;
    private String method;
    private Connection endPoint;

    NamedErrorHandler(PacketReceiver handler, String label, String method, Connection connection) {
        this.label = label;
        this.method = method;
        this.endPoint = connection;
    }

    @Override
    public final void handleError(Exception exception) {
        // Only a change from ACTIVE logs, so repeated failures on one connection log once and
        // other states are left alone.
        if (this.endPoint.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
            LogFacade.warn("DispatcherErrorHandler.handleError", this.label, this.method, this.endPoint, exception, new NamedArrayDump("Stack Trace", exception.getStackTrace()));
        }
    }
}
