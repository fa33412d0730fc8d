/*
 * Logs a message with a hex dump of the packet as a warning.
 */
package locp.support;

import app.channel.dispatch.LocpPacket;
import app.log.LogFacade;

public final class LocpLog {
	public static void log(String msg, LocpPacket packet) {
		LogFacade.warn(new LogEntry(msg, packet));
	}
}
