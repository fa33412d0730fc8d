/*
 * Holds a selectable channel and a Registrar, and implements the registration calls of
 * EndPointChannel by handing this channel to the Registrar. Subclasses add read, write and address
 * lookup for one concrete channel type.
 */
package app.channel.dispatch;

import java.io.IOException;
import java.nio.channels.SelectableChannel;

/**
 * <code>BaseChannel</code> is the base class that implements <code>EndPointChannel</code>. It
 * passes the channel operations on to the dispatcher.
 */
public abstract class BaseChannel implements EndPointChannel {
  /**
   * Stays null until setConnection is called, so subclasses must check it before updating byte
   * counts.
   */
  protected Connection connection = null;
  protected SelectableChannel channel;
  private Registrar dispatcher;

  protected BaseChannel(SelectableChannel channel, Registrar dispatcher) {
    this.channel = channel;
    this.dispatcher = dispatcher;
  }

  @Override
  public final void setConnection(Connection conn) {
    connection = conn;
  }

  @Override
  public final SelectableChannel getChannel() {
    return channel;
  }

  @Override
  public final void close() throws IOException {
    // Only the channel is closed here. Deregistering from the dispatcher is a separate call, which
    // Connection.close makes first.
    channel.close();
  }

  @Override
  public final void setInterestOps(int op, ErrorHandler errorHandler) {
    dispatcher.setInterestOps(channel, op, errorHandler);
  }

  @Override
  public final void deregister(ErrorHandler errorHandler) {
    dispatcher.deregister(channel, errorHandler);
  }

  @Override
  public final void register(ChannelHandler handler, int op, ErrorHandler errorHandler) {
    dispatcher.register(channel, handler, op, errorHandler);
  }

  @Override
  public String toString() {
    return channel.toString();
  }
}
