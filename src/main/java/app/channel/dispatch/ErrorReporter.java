/*
 * Error callback for selector tasks that marks the owning connection inactive and logs the failure
 * with its stack trace.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import app.log.NamedArrayDump;

final class ErrorReporter implements ErrorHandler {

	public ErrorReporter(IOChannel channel, String component, String operation) {
		this.channel = channel;
		this.component = component;
		this.operation = operation;
	}
	
	private String component;
	private String operation;
	private IOChannel channel;

	@Override
	public final void handleError(Exception ex) {
		// The compare-and-set from ACTIVE to INACTIVE means only the first error on a connection
		// is logged; later errors find it already inactive and are dropped silently.
		if (channel.transport.compareAndSetState(ConnectionState.ACTIVE,ConnectionState.INACTIVE)) {
            LogFacade.warn("DispatcherErrorHandler.handleError", component, operation, channel.transport, ex, new NamedArrayDump("Stack Trace", ex.getStackTrace()));
        }
	}
}
