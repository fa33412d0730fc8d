/*
 * Buffers outgoing bytes for one connection, hands their sending to TxEventHandler through
 * write-interest requests, and reads into a growing buffer. Small writes are packed into
 * writeBuffer; when one does not fit, the current buffer is flipped, queued in pendingWrites and
 * replaced, all under writeLock, which TxEventHandler also takes while draining. txActive marks a
 * running drain, so write only asks for write interest when no drain is running.
 */
package app.channel.dispatch;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class IOChannel {
	
	protected Connection transport;
	
	protected EndPointChannel stream;
	
	protected ByteBuffer readBuffer;

	private static int readBufferSize = 4096;
	private static int writeChunkSize = 1024;
	/**
	 * Kept in write mode between calls, so its position is the byte count held; TxEventHandler
	 * flips, writes and compacts it back.
	 */
	ByteBuffer writeBuffer = ByteBuffer.allocate(writeChunkSize);
	Object writeLock = new Object();
	Queue pendingWrites = new ConcurrentLinkedQueue();

	private ChannelHandler txHandler;
	/**
	 * Claimed by compare-and-set in TxEventHandler so only one drain runs at a time.
	 */
	AtomicBoolean txActive = new AtomicBoolean(false);
	
	protected IOChannel(Connection transport, boolean client) throws IOException {
		this.transport = transport;
		this.stream = transport.channel;
		this.stream.getChannel().configureBlocking(false);
		txHandler = new TxEventHandler(this);
		// Every instance, server or client, registers TxEventHandler for OP_WRITE at construction.
		stream.register(txHandler, SelectionKey.OP_WRITE, new ErrorReporter(this, "IOChannel", "IOChannel"));
	}
	
	static IOChannel openServer(Connection transport) throws IOException {
		IOChannel chan = new IOChannel(transport, false);
		chan.readBuffer = ByteBuffer.allocate(IOChannel.readBufferSize);
		return chan;
	}
	
	static IOChannel openClient(Connection transport) throws IOException {
		IOChannel chan = new IOChannel(transport, true);
		chan.readBuffer =ByteBuffer.allocate(IOChannel.readBufferSize);
		return chan;
	}
	
	protected final void ensureReadCapacity(int capacity) {
		if (readBuffer.remaining() < capacity) {
			// Doubles once only; e.g. a 4096 buffer holding 3996 bytes (100 free) asked for 204
			// becomes 8192 with 4196 free after the flip and copy.
			ByteBuffer newbuf = ByteBuffer.allocate(readBuffer.capacity() << 1);
			readBuffer.flip();
			newbuf.put(readBuffer);
			readBuffer = newbuf;
		}
	}
	
	boolean isReady() throws IOException {
		return true;
	}
	
	int read() throws IOException {
		// 4096 / 20 is 204 by integer division, so each read starts with at least 204 free bytes.
		ensureReadCapacity(IOChannel.readBufferSize / 20);		
		return stream.read(this.readBuffer);
	}
	
	//
	//	Queues the data and requests a write event unless a transmission
	//	is already running.
	//  
	int write(ByteBuffer buf) throws IOException {
		final int size = buf.remaining();
		assert(size > 0) : "Zero buf for write";
		synchronized (writeLock) {
			if (writeBuffer.remaining() >= size) {
				writeBuffer.put(buf);
			} else {
				// A write that does not fit closes off the current chunk and queues it; the new
				// chunk is 1024 bytes, or the write's size if larger, e.g. a 3000-byte write gets
				// a 3000-byte buffer.
				writeBuffer.flip();
				pendingWrites.add(writeBuffer);
				writeBuffer = ByteBuffer.allocate(size > IOChannel.writeChunkSize ? size : IOChannel.writeChunkSize);
				writeBuffer.put(buf);
			}
			if (!txActive.get()) {
				stream.setInterestOps(SelectionKey.OP_WRITE, new ErrorReporter(this, "IOChannel", "write"));
			}
		}
		return size;
	}
	
	boolean closeOutbound() throws IOException {
		stream.deregister(new ErrorReporter(this, "IOChannel", "IOChannel"));
		return true;
	}
	
	final void close() throws IOException {
		if (stream != null) {
			try {
				stream.deregister(null);
				stream.close();
			} finally {
				// Cleared in finally, so queued data is dropped and a second close does nothing,
				// even if closing threw.
				stream = null;
				synchronized (writeLock) {
					pendingWrites.clear();
				}
			}
		}
	}
}
