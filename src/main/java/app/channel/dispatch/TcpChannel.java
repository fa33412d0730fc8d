/*
 * Plain TCP endpoint channel. Reads and writes go straight to the SocketChannel, and each call
 * reports its byte count to the attached Connection, if there is one, for its running totals.
 */
package app.channel.dispatch;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * <code>TcpChannel</code> provides the plain TCP-based (not secure) connection. It is the concrete
 * subclass of the <code>BaseChannel</code>.
 */
public final class TcpChannel extends BaseChannel {
  public TcpChannel(SocketChannel channel, Registrar dispatcher) {
    super(channel, dispatcher);
  }

  @Override
  public final int read(ByteBuffer buf) throws IOException {
    // The cast holds because the only constructor takes a SocketChannel.
    int count = ((SocketChannel) channel).read(buf);
    if (connection != null) {
      connection.addBytesReceived(count);
    }
    return count;
  }

  @Override
  public final int write(ByteBuffer buf) throws IOException {
    int count = ((SocketChannel) channel).write(buf);
    if (connection != null) {
      connection.addBytesSent(count);
    }
    return count;
  }

  @Override
  public final int getPort() {
    // Port and address belong to the remote peer, and the server-side Connection constructor
    // builds its EndPointKey and address from them.
    return ((SocketChannel) channel).socket().getPort();
  }

  @Override
  public final InetAddress getAddress() {
    return ((SocketChannel) channel).socket().getInetAddress();
  }

  @Override
  public final String toString() {
    StringBuffer buf = new StringBuffer("TCP[");
    buf.append(getAddress()).append(":").append(getPort()).append("]");
    return buf.toString();
  }
}
