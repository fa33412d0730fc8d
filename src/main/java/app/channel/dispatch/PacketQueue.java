/*
 * Gives subclasses a blocking priority queue of packets, taken highest priority first, plus one
 * counter shared by every queue instance that enqueue increments and dequeue decrements.
 */
package app.channel.dispatch;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PacketQueue {
	private PriorityBlockingQueue queue = new PriorityBlockingQueue(); 
	private static AtomicLong counter = new AtomicLong(0);

	public final void enqueue(LocpPacket packet) {
		this.queue.put(packet);
		counter.incrementAndGet();
	}

	protected final LocpPacket dequeue() throws InterruptedException {
		counter.decrementAndGet();
		return (LocpPacket) this.queue.take();
	}
	
	public static long getCount() {
		return counter.get();
	}
}
