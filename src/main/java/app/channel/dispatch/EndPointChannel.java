package app.channel.dispatch;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;

/**
 * The low level channel of a connection endpoint.
 */
public interface EndPointChannel {
  void setConnection(Connection conn);

  SelectableChannel getChannel();

  void close() throws IOException;

  /**
   * Reads data from the underlying channel into buffer.
   *
   * @param buf of bytes to receive data read from channel
   * @return number of bytes read
   * @throws IOException network I/O exception
   */
  int read(ByteBuffer buf) throws IOException;

  /**
   * Writes the data in buffer to the underlying channel.
   *
   * @param buf of bytes to be written to channel
   * @return number of bytes written
   * @throws IOException network I/O exception
   */
  int write(ByteBuffer buf) throws IOException;

  void setInterestOps(int op, ErrorHandler errorHandler);

  void deregister(ErrorHandler errorHandler);

  void register(ChannelHandler handler, int op, ErrorHandler errorHandler);

  int getPort();

  InetAddress getAddress();
}
