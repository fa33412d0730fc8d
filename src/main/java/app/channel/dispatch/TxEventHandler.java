/*
 * Drains an IOChannel's outgoing data when the write selector reports the channel writable. Queued
 * chunks go first, oldest first, then the current writeBuffer, so bytes leave in the order write
 * was called. A compare-and-set on txActive lets only one run drain at a time, and a second event
 * during a drain returns at once. When the socket takes only part of the data, the run stops and
 * re-requests write interest so a later event resumes it.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

final class TxEventHandler implements ChannelHandler {

	TxEventHandler(IOChannel chan) {
		this.channel = chan;
	}
	
	private IOChannel channel;
	
	@Override
	public final void handleEvent(ChannelEventStatus event) {
		assert(event.channel() == channel.stream.getChannel()) : "Invalid channel";

		//
		//	Allow one thread at a time to enter
		//
		if (!channel.txActive.compareAndSet(false, true)) {
			// Already in use
			return;
		}
		
		ByteBuffer queued = null;
		// Cleared once txActive has been released inside the loop
		boolean stillActive = true;
		// Set only when a write leaves bytes unsent; that ends the run and re-arms write interest.
		boolean somethingWritten = false;
	
		try {
			writing:
			while (true) {
				synchronized (channel.writeLock) {
					// Position zero means writeBuffer holds nothing, since it stays in write mode
					// between runs.
					if ((channel.writeBuffer.position() <= 0) && channel.pendingWrites.isEmpty()) {
						channel.txActive.set(false);
						stillActive = false;
						break;
					}
				}
				while (true) {
					queued = (ByteBuffer)channel.pendingWrites.peek();
					if (null != queued) {
						//
						// Write out the oldest queued buffer
						//
						channel.stream.write(queued);
						// A fully sent chunk is dropped and the next tried; a partly sent one
						// stays at the head with its position advanced.
						if (!queued.hasRemaining()) {
							channel.pendingWrites.remove();
							continue;
						} else {
							somethingWritten = true;
						}
					}
					// When the queue is empty, the flip exposes the held bytes and compact moves
					// any unsent tail to the front in write mode, e.g. 300 held with 200 sent
					// leaves position 100.
					synchronized (channel.writeLock) {
						if (channel.pendingWrites.isEmpty()) {
							// Send the rest of the write buffer out
							if (channel.writeBuffer.flip().remaining() > 0) {
								channel.stream.write(channel.writeBuffer);
							
								// Part of it is still pending
								if (channel.writeBuffer.hasRemaining()) {
									somethingWritten = true;
								} 
							}
							channel.writeBuffer.compact();
						}
						if (somethingWritten) {
							channel.txActive.set(false);
							stillActive = false;
							break writing;
						}
					}
					// With nothing left over, the outer loop checks again for data queued while
					// writing before releasing txActive.
					break;
				}
			}
		} catch (IOException ioe) {
			// A failure marks the connection inactive, and is logged only if it made the first
			// move away from ACTIVE.
			if (channel.transport.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
	            LogFacade.error("IOChannel.TxHandler", "handle", ioe);
	        }
		} catch (Throwable t) {
			if (channel.transport.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
	            LogFacade.error("IOChannel.TxHandler", "handle", t);
	        }
		} finally {
			// Releases txActive when an exception left the loop before it could.
			if (stillActive) {
				channel.txActive.set(false);
			}
			// Re-arms write interest only when bytes remain, since the selector thread cleared
			// OP_WRITE when it dispatched this event.
			if (somethingWritten && !channel.txActive.get()) {
				channel.stream.setInterestOps(SelectionKey.OP_WRITE, new ErrorReporter(channel, "IOChannel.TxHandler", "handle"));
			}
		}
	}

}
