package locp.support;

import app.channel.dispatch.LocpPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class LogEntry {
	private LocpPacket packet;
	private String message;
	
	public LogEntry(String msg, LocpPacket packet) {
		this.message = msg;
		this.packet = packet;
	}

	/**
	 * Returns the message followed by a hex dump of the packet.
	 */
	@Override
	public final String toString() {
		// dump prints the message without a newline, then the connection key and the hex lines.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(baos);
		packet.dump(this.message, out);

		return baos.toString();
	}
}
