/*
 * Selector task that registers a channel with the running thread's selector, attaching the handler
 * that SelectorThread later submits for each ready event.
 */
package app.channel.dispatch;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

final class RegisterTask implements SelectorTask {

	RegisterTask(ChannelEventDispatcherImpl owner, SelectableChannel stream, ChannelHandler handler, int ops, ErrorHandler errHandler) {
		this.owner = owner;
		this.channel = stream;
		this.handler = handler;
		this.interestOps = ops;
		this.errorHandler = errHandler;
	}

	private SelectableChannel channel;
	private ChannelHandler handler;
	private int interestOps;
	private ErrorHandler errorHandler;
	private ChannelEventDispatcherImpl owner;

	@Override
	public final void execute(SelectorThread selThread) {
		try {
			assert(channel.isOpen()) : "Channel is not open.";
			SelectionKey key = null;
			if (channel.isRegistered()) {
				key = channel.keyFor(selThread.selector);
			}
			// An existing key is reused: its interest set is replaced outright, unlike
			// InterestUpdateTask's OR, and the attachment changes only when a new handler is
			// given.
			if (key != null) {
				key.interestOps(interestOps);
				if (handler != null) key.attach(handler);
			} else {
				// Running on the selector's own thread between selects avoids register blocking on
				// a select in progress; the channel must already be non-blocking.
				channel.register(selThread.selector, interestOps, handler);
			}
		} catch (Exception e) {
			if (errorHandler != null) errorHandler.handleError(e);
		}
	}
}
