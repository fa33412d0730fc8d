package app.channel.dispatch;

/**
 * <code>ChannelListener</code> receives each <code>EndPointChannel</code> that becomes available.
 */
public interface ChannelListener {
  void onChannel(EndPointChannel channel);
}
