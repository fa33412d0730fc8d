/*
 * Wraps a selection key for a ChannelHandler, passing channel, interest, validity and ready
 * queries to the real key. interestOps(int), selector and cancel are refused with a
 * RuntimeException, or an assertion failure when assertions are on. It also keeps the ready set
 * captured when the event was built and shows both values in toString.
 */
package app.channel.dispatch;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public class ChannelEventStatus extends SelectionKey {
	
	/**
	 * Snapshot taken by SelectorThread before the handler is queued; only toString reports it.
	 */
	private int readyOpsAtCreation;
	private SelectionKey delegate;

	public ChannelEventStatus(SelectionKey delegate, int readyOpsAtCreation) {
		this.delegate = delegate;
		this.readyOpsAtCreation = readyOpsAtCreation;
	}
	
	@Override
	public SelectableChannel channel() {
		return delegate.channel();
	}

	@Override
	public int interestOps() {
		return delegate.interestOps();
	}

	@Override
	public SelectionKey interestOps(int ops) {
		assert(false) : "Operation not supported";
		throw new RuntimeException("Operation not supported");
	}

	@Override
	public boolean isValid() {
		return delegate.isValid();
	}

	@Override
	public int readyOps() {
		// Returns the live key's ready set, which can differ from the snapshot by the time a pool
		// thread runs the handler.
		return delegate.readyOps();
	}

	// Supply a better toString for debug
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("<ChannelEventStatus ");
		buf.append(" interestOps=").append(interestOps());
		buf.append(" readyOps=").append(readyOps());
		buf.append(" readyOpsWhenCreated=").append(readyOpsAtCreation);
		buf.append("/>");
		return buf.toString();
	}
	
	@Override
	public Selector selector() {
		assert(false) : "Operation not supported";
		throw new RuntimeException("Operation not supported");
	}

	@Override
	public void cancel() {
		assert(false) : "Operation not supported";
		throw new RuntimeException("Operation not supported");
	}

}
