/*
 * Pool task that runs one handler on one event.
 */
package app.channel.dispatch;

import app.log.LogFacade;

final class HandlerTask implements Runnable {

	HandlerTask(ChannelEventDispatcherImpl owner, ChannelHandler handler, ChannelEventStatus event) {
		this.handler = handler;
		this.event = event;
	}
	
	private ChannelHandler handler;
	private ChannelEventStatus event;

	@Override
	public final void run() {
		// Catching Throwable keeps a failing handler from reaching the pool thread; the error is
		// logged and the event is not retried.
		try {
			handler.handleEvent(event);
		} catch (Throwable t) {
			LogFacade.error("ChannelEventDispatcherImpl.HandlerTask", "run", t);
		}
	}
}
