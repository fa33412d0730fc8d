/*
 * Registers a channel with a handler and interest ops, deregisters it, or changes its ops,
 * reporting failures to the given ErrorHandler.
 */
package app.channel.dispatch;

import java.nio.channels.SelectableChannel;

public interface Registrar {
	public void register(SelectableChannel channel, ChannelHandler handler, int ops, ErrorHandler callback);

	public void deregister(SelectableChannel channel, ErrorHandler callback);

	public void setInterestOps(SelectableChannel channel, int ops, ErrorHandler callback);
}
