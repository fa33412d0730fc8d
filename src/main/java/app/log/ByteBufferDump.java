package app.log;

import app.core.ObjectDumper;

import java.nio.ByteBuffer;

/**
 * Hex dump of the bytes between a buffer's position and limit, built when it is logged. The
 * buffer's position is left as it is.
 */
public final class ByteBufferDump {

	private final String label;
	private final ByteBuffer buffer;

	public ByteBufferDump(String label, ByteBuffer buffer) {
		this.label = label;
		this.buffer = buffer;
	}

	@Override
	public final String toString() {
		if (buffer == null) {
			return String.valueOf(label);
		}
		byte[] bytes = new byte[buffer.remaining()];
		buffer.duplicate().get(bytes);
		return new ObjectDumper(bytes, label == null ? "buffer" : label).toString();
	}
}
