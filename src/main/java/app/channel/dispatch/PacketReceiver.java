/*
 * Reads bytes from a connection's endpoint, cuts them into length-checked LOCP packets and puts
 * each on the packet queue until the queue reaches a memory-derived limit. After each event it
 * re-arms read interest while the connection is ACTIVE and closes the connection otherwise.
 * Malformed data, read errors and end of stream all move ACTIVE to INACTIVE.
 */
package app.channel.dispatch;

import app.core.SystemProperties;
import a.a.b.config.ConfigSetting;
import app.log.LogFacade;
import app.log.NamedArrayDump;
import locp.support.LocpLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PacketReceiver
implements ChannelHandler {
    private Connection connection;
    private PacketQueue queue;

    /**
     * Queue limit shared by all receivers and set once from the heap ceiling: a 3,000,000,000-byte
     * maximum gives 3,000,000,000 / 3 / 10000 = 100,000 queued packets.
     */
    private static long maxQueueSize;

    private static long queueUnitsDivisor = 10000;

    private static long maxMemory;

    private static int memoryFraction = 3;

    /**
     * Per-receiver guard, so a second event for the same connection returns at once instead of
     * reading at the same time.
     */
    private AtomicBoolean handling = new AtomicBoolean(false);

    private static AtomicLong droppedCount = new AtomicLong(0);

    public PacketReceiver(Connection conn, PacketQueue queue) {
        this.connection = conn;
        this.queue = queue;
        // A zero maxMemory means the limit has not been computed yet; the first receiver created
        // computes it.
        if (maxMemory == 0) {
            Runtime runtime = Runtime.getRuntime();
            maxMemory = runtime.maxMemory();
            maxQueueSize = maxMemory / memoryFraction / queueUnitsDivisor;
        }
    }

    @Override
    public final void handleEvent(@SuppressWarnings("unused") ChannelEventStatus status) {
        if (!this.handling.compareAndSet(false, true)) {
            return;
        }

        try {
            LocpPacket packet;
            long messageCount;
            // keep reading until the channel has no more data
            while (true) {
                int byteCount = this.connection.endPoint.read();
                // A negative count is end of stream; the state flips to INACTIVE and the finally
                // closes the connection.
                if (byteCount < 0) {
                    LogFacade.warn("Received 0 bytes from read, changing NMSP status to inactive", this.connection.getKey(), System.currentTimeMillis());
                    this.connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE);
                    return;
                }
                // Zero means the socket is drained; the finally re-arms read interest.
                if (byteCount == 0) {
                    return;
                }
                while (true) {
                    if (!(LocpPacket.isComplete(this.connection.endPoint.readBuffer))) {
                        break;
                    }
                    // Switches the buffer from filling to draining so the header and body can be
                    // read.
                    this.connection.endPoint.readBuffer.flip();
                    LocpPacketHeader hdr = LocpPacket.readHeader(this.connection.endPoint.readBuffer);
                    int packetLength = hdr.getLength();
                    // A negative length or one longer than the bytes buffered raises
                    // IllegalArgumentException, which the catch below turns into an INACTIVE
                    // connection.
                    if (packetLength < 0 || packetLength > this.connection.endPoint.readBuffer.remaining()) {
                        throw new IllegalArgumentException("Invalid LOCP packet length: " + packetLength);
                    }
                    byte[] packetBytes = new byte[packetLength];
                    // compact moves any leftover bytes to the front and returns the buffer to
                    // filling mode for the next read.
                    this.connection.endPoint.readBuffer.get(packetBytes).compact();
                    ByteBuffer packetBuf = ByteBuffer.wrap(packetBytes);
                    packet = new LocpPacket(this.connection, packetBuf, hdr);
                    messageCount = PacketQueue.getCount();
                    // queue is full: the packet is dropped and handling stops
                    if (messageCount >= maxQueueSize) {
                    	long cnt = droppedCount.incrementAndGet();
                    	// Logs the first drop and every thousandth after that, for example drops
                    	// 1, 1000 and 2000.
                    	if (cnt % 1000 == 0 || cnt == 1) {
                    		LogFacade.error("Receivced LOCP Packet, BUT EXCEEDED QUEUE SIZE LIMIT",
                    				"current nmsp msg queue size: ", messageCount,"maximum nmsp msg queue size: ", maxQueueSize,"total dropped NMSP msg count: ", cnt); 
                    	}
                    	return;
                    }
                    queue.enqueue(packet);
                    if (SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG) || SystemProperties.getInstance().getBoolean(ConfigSetting.ENABLE_NMSP_DEBUG)) {
                    	LocpLog.log("IN - ", packet);
                    	LogFacade.warn("Receivced LOCP Packet (endPoint,numbytes,now)", this.connection.getKey(), packet.getPacketSize(), System.currentTimeMillis());
                    } 
                }
            }
        } catch (IllegalArgumentException e) {
            // Each catch logs only when it is the one to flip ACTIVE to INACTIVE, so a failure
            // already handled elsewhere is not logged twice.
            if (this.connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
            	IOException ioExt = new IOException("Malformed LOCP Packet from " + this.connection);
            	ioExt.initCause(e);
                LogFacade.error("LocpPacketReceiver", "handle-01", ioExt);
            }
        } catch (IOException e) {
            if (this.connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
            	LogFacade.warn("LocpPacketReceiver.handle", e, new NamedArrayDump("Stack Trace", e.getStackTrace()));
            }
        } catch (Throwable e) {
            if (this.connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
                LogFacade.error("LocpPacketReceiver.handle", e, new NamedArrayDump("Stack Trace", e.getStackTrace()));
            }
        } finally {
            // Cleared before read interest is re-armed, so the next event is not turned away by
            // the guard.
            this.handling.set(false);
            if (this.connection.getState() == ConnectionState.ACTIVE) {
                // Any state other than ACTIVE closes the connection instead.
                this.connection.channel.setInterestOps(SelectionKey.OP_READ, new NamedErrorHandler(this, "LocpPacketReceiver", "handle-03", this.connection));
            } else {
                this.connection.close();
            }
        }
    }


}
