/*
 * Splits channel work across two selector threads: one takes every request whose ops include
 * OP_WRITE, and the other takes the rest. Each Registrar call is wrapped as a task and queued on
 * the matching thread, which runs it before its next select. start launches both threads. stop
 * sets the shared terminated flag and wakes both selectors so their loops exit.
 */
package app.channel.dispatch;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

public class ChannelEventDispatcherImpl implements Registrar {

	public ChannelEventDispatcherImpl() throws IOException {
		readSelector = new SelectorThread(this, "LocpReadSelector");
		writeSelector = new SelectorThread(this, "LocpWriteSelector");	
	}
	
	private SelectorThread readSelector;
	private SelectorThread writeSelector;
	/**
	 * Each selector thread reads this on every loop pass; it is volatile so a stop called from
	 * another thread is seen without locking.
	 */
	volatile boolean terminated = false;

	public final void start() {
		terminated = false;
		readSelector.start();
		writeSelector.start();
	}
	
	/**
	 * The threads end only after they wake from select and see the flag; each then closes its
	 * registered channels and its selector.
	 */
	public final void stop() {
		terminated = true;
		readSelector.wakeSelector();
		writeSelector.wakeSelector();
	}
	
	@Override
	public final void register(SelectableChannel stream, ChannelHandler handler, int ops, ErrorHandler errHandler) {
		RegisterTask task = new RegisterTask(this, stream, handler, ops, errHandler);
		// Any ops value containing OP_WRITE goes to the write thread; with assertions on it must
		// be exactly OP_WRITE, so OP_READ|OP_WRITE fails here instead of splitting across
		// selectors.
		if ((ops & SelectionKey.OP_WRITE) == SelectionKey.OP_WRITE) {
			assert(ops == SelectionKey.OP_WRITE) : "Invalid ops: " + ops + " for write selector";
			writeSelector.enqueue(task);
		} else {
			readSelector.enqueue(task);
		}
	}
	
	@Override
	public final void deregister(SelectableChannel stream, ErrorHandler errorHandler) {
		UnregisterTask task = new UnregisterTask(this, stream, errorHandler);
		// Required to be listed for deregister event under both selectors just in case 
		// it's registered with either.
		readSelector.enqueue(task);
		writeSelector.enqueue(task);
	}
	
	@Override
	public final void setInterestOps(SelectableChannel stream, int ops, ErrorHandler errorHandler) {
		InterestUpdateTask task = new InterestUpdateTask(this, stream, ops, errorHandler);
		if ((ops & SelectionKey.OP_WRITE) == SelectionKey.OP_WRITE) {
			assert(ops == SelectionKey.OP_WRITE) : "Invalid ops: " + ops + " for write selector";
			writeSelector.enqueue(task);
		} else {
			readSelector.enqueue(task);
		}
	}
}
