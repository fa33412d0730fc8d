/*
 * Selector task that adds ops to a channel's existing key on the running thread's selector. It ORs
 * them into the current interest set rather than replacing it. It does nothing if the channel has
 * no valid key there, and failures go to the error handler if one was given.
 */
package app.channel.dispatch;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

final class InterestUpdateTask implements SelectorTask {

	InterestUpdateTask(ChannelEventDispatcherImpl owner, SelectableChannel stream, int ops, ErrorHandler errHandler) {
		this.owner = owner;
		this.channel = stream;
		this.interestOps = ops;
		this.errorHandler = errHandler;
	}

	private SelectableChannel channel;
	private int interestOps;
	private ErrorHandler errorHandler;
	private ChannelEventDispatcherImpl owner;

	@Override
	public final void execute(SelectorThread selThread) {
		try {
			if (channel.isRegistered()) {
				SelectionKey key = channel.keyFor(selThread.selector);
				if (key != null && key.isValid()) {
					// e.g. a key left with interest 0 after SelectorThread cleared OP_WRITE gets
					// OP_WRITE back, arming it for one more event.
					int opsUpdate = key.interestOps() | interestOps;
					key.interestOps(opsUpdate);
				}
			}
		} catch (Exception e) {
			if (errorHandler != null) errorHandler.handleError(e);
		}
	}
}
