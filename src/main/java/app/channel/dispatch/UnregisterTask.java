/*
 * Selector task that cancels a channel's key on the running thread's selector, if one exists. The
 * dispatcher queues it on both threads, so whichever one holds the key cancels it. Errors go to
 * the optional error handler.
 */
package app.channel.dispatch;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

final class UnregisterTask implements SelectorTask {

	UnregisterTask(ChannelEventDispatcherImpl owner, SelectableChannel stream, ErrorHandler errHandler) {
		this.owner = owner;
		this.channel = stream;
		this.errorHandler = errHandler;
	}

	private SelectableChannel channel;
	private ErrorHandler errorHandler;
	private ChannelEventDispatcherImpl owner;

	@Override
	public final void execute(SelectorThread selThread) {
		try {
			if (channel.isRegistered()) {
				SelectionKey key = channel.keyFor(selThread.selector);
				if (key != null) {
					key.cancel();
				}
			}
		} catch (Exception e) {
			if (errorHandler != null) errorHandler.handleError(e);
		}
	}
}
