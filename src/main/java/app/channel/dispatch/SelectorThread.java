/*
 * Runs one selector loop. Each pass first runs tasks queued by other threads, then selects. For
 * each ready key it clears the ready ops from the key's interest set and submits the key's handler
 * to the LOCP_TRANSPORT_TASKS pool. A cleared op yields no further event until a task re-adds it.
 * The loop watches the owner's terminated flag, and on exit closes every registered channel and
 * the selector.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import locp.support.LocpThreadPool;
import locp.support.TaskQueueType;
import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class SelectorThread extends Thread {

	/**
	 * Guarded by its own monitor; enqueue fills it from any thread and only this thread drains it.
	 */
	private final List pendingTasks = new LinkedList();
	Selector selector;
	private ChannelEventDispatcherImpl owner;

	SelectorThread(ChannelEventDispatcherImpl owner, String name) throws IOException {
		super(name);
		this.owner = owner;
		selector = Selector.open();
		// Daemon, so a thread blocked in select does not keep the JVM alive.
		setDaemon(true);
	}
	
	final void wakeSelector() {
		selector.wakeup();
	}

	final void enqueue(SelectorTask task) {
		synchronized (pendingTasks) {
			pendingTasks.add(task);
		}
		// Wakes a blocked select so the task runs promptly; a wakeup made before select starts
		// makes the next select return at once.
		selector.wakeup();
	}

	private void runPendingTasks() {
		// The lock is held for the whole batch, so enqueue from another thread waits until it
		// finishes; a failing task is logged, later tasks still run, and the list is cleared once
		// at the end.
		synchronized (pendingTasks) {
			for (Iterator iter = pendingTasks.iterator(); iter.hasNext();) {
				SelectorTask task = (SelectorTask) iter.next();
				try {
					task.execute(this);
				} catch (Throwable t) {
					LogFacade.error("ChannelEventDispatcherImpl.SelectorThread", "doInvocations", t);
				}
			}
			pendingTasks.clear();
		}
	}

	@Override
	public final void run() {
		LogFacade.warn("++++++++++ Starting thread '" + getName() + "', terminated = " + owner.terminated);
		while (!owner.terminated) {
			try {
				runPendingTasks();
	
				int n;
				try {
					// Returns when a key is ready or wakeup is called; a select error is logged
					// and the loop starts over with the task run.
					n = selector.select();
				} catch (IOException ioe) {			
					LogFacade.error("ChannelEventDispatcherImpl.SelectorThread", "run", ioe);
					continue;
				}

				// A zero return, as after a wakeup, pauses 2 ms plus 10000 ns before the next
				// pass, which also runs any newly queued tasks.
				if (n == 0) {
					try {
						//
						// Release the processor for a while.
						//
						Thread.sleep(2, 10000);
					} catch (InterruptedException e) {
						LogFacade.error("ChannelEventDispatcherImpl.SelectorThread - sleep", "run", e);
					}
					continue;
				}
				// Checked again after select so a stop that woke the selector ends the loop
				// without dispatching.
				if (!owner.terminated) {
					Iterator iter = selector.selectedKeys().iterator();
					while (iter.hasNext()) {
						SelectionKey key = (SelectionKey) iter.next();
						// Removed from the selected set so a later select can report this key
						// again.
						iter.remove();
						// A cancelled key, e.g. after UnregisterTask, is skipped after the same
						// short pause.
						if (!key.isValid()) {
							try {
								//
								// Release the processor for a while.
								//
								Thread.sleep(2, 10000);
							} catch (InterruptedException e) {
								LogFacade.error("ChannelEventDispatcherImpl.SelectorThread - sleep", "run", e);
							}
							continue;
						} else {
							int readyOps = key.readyOps();
							if (readyOps == 0) {
								try {
									//
									// Release the processor for a while.
									//
									Thread.sleep(2, 10000);
								} catch (InterruptedException e) {
									LogFacade.error("ChannelEventDispatcherImpl.SelectorThread - sleep", "run", e);
								}
								continue;
							} else {
								// e.g. interest OP_WRITE with ready OP_WRITE leaves interest 0, so
								// this key is not selected again until the op is re-added after
								// the handler runs.
								key.interestOps(key.interestOps() & ~readyOps);
								ChannelHandler handler = (ChannelHandler)key.attachment();
								assert (handler != null) : "Invalid handler";
							
								// 
								//	Submit the task...
								//
								LocpThreadPool.getInstance().submit(TaskQueueType.LOCP_TRANSPORT_TASKS, new HandlerTask(owner, handler, new ChannelEventStatus(key, readyOps)));
							}
						}
					}
				} else {
					LogFacade.warn("++++++++++ Stopping thread '" + getName() + "' because terminated = " + owner.terminated);
					break;	// Shutting down.
				}
			} catch (Throwable t) {	
				 // Other failures are logged and the loop goes on, so one bad key does not end the
				 // thread.
				 LogFacade.warn("++++++++++ Exception in thread '" + getName() + "'");
				 LogFacade.error("ChannelEventDispatcherImpl.SelectorThread", "run()", t);
			}
		}
		closeAll();
	}
	
	/**
	 * Runs on this thread after the loop; an IOException from one channel's close is ignored so
	 * the rest are still closed.
	 */
	private void closeAll() {
		SelectionKey[] keys = selector.keys().toArray(new SelectionKey[0]);
		for (int index = 0; index < keys.length; index++) {
			try {
				SelectionKey key = keys[index];
									SelectableChannel chan = key.channel();
									chan.close();
			} catch (IOException e) {
				// Ignored while shutting down
			}
		}
		try {
			selector.close();
		} catch (IOException e) {
			// Ignored while shutting down
		}
	}
}
