/*
 * Error callback for dispatcher operations: logs the label, operation, connection and stack trace
 * of the failure and marks the connection INACTIVE when one was given.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import app.log.NamedArrayDump;

final class ContextErrorHandler
implements ErrorHandler {
    private String label;
    private String operation;
    private Connection endPoint;

    ContextErrorHandler(LocpTransportService service, String label, String operation, Connection endPoint) {
        this.label = label;
        this.operation = operation;
        this.endPoint = endPoint;
    }

    public ContextErrorHandler(LocpTransportService service, String label, String operation) {
        this(service, label, operation, null);
    }

    @Override
    public final void handleError(Exception exception) {
        LogFacade.warn("DispatcherErrorHandler.handleError", this.label, this.operation, this.endPoint, exception, new NamedArrayDump("Stack Trace", exception.getStackTrace()));
        // The three-argument constructor passes null, as for the listening socket, so such
        // failures are only logged.
        if (this.endPoint != null) {
            this.endPoint.setState(ConnectionState.INACTIVE);
        }
    }
}
