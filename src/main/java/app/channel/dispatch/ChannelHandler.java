/*
 * Callback that a selector thread submits to the pool, with the key's ready state, when its
 * channel becomes ready.
 */
package app.channel.dispatch;

public interface ChannelHandler {

	public void handleEvent(ChannelEventStatus event);
	
}
