package app.channel.dispatch;

import app.core.AppConfig;
import app.core.Version;
import app.log.LogFacade;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A <code>Connection</code> maintains the state of an endpoint of the communication channel and
 * counts the bytes sent and received over it.
 */
public abstract class Connection {
  private EndPointKey key;
  private int sequence = 0;
  InetSocketAddress address;
  private AtomicReference state;
  private int lastFragmentId = -1;
  private volatile long bytesSent = 0l;
  private volatile long bytesReceived = 0l;
  EndPointChannel channel;
  IOChannel endPoint;

  private boolean secure;
  private boolean trackingEnabled;
  private boolean retryEnabled;
  private boolean softwareVersionKnown = false;
  private String softwareVersion;

  /*
   * Software version limits
   */
  private static final Version WLC_80_VERSION_LIMIT = new Version("8.0.72.140");
  private static final Version NEWER_VERSION_LIMIT = new Version("8.0.72.194");

  /**
   * Create a <code>Connection</code> that is the logical client endpoint of a channel.
   *
   * @param key               Connection identifier
   * @param secure            <code>true</code> if the connection is secure (TLS) <code>false</code> otherwise
   * @param trackingEnabled tracking flag of the connection
   * @param retryEnabled    retry flag of the connection
   */
  public Connection(EndPointKey key, boolean secure, boolean trackingEnabled, boolean retryEnabled) {
    this.key = key;
    this.secure = secure;
    this.address = new InetSocketAddress(key.host, key.port);
    this.state = new AtomicReference(ConnectionState.INVALID);
    this.trackingEnabled = trackingEnabled;
    this.retryEnabled = retryEnabled;
  }

  /**
   * Create a <code>Connection</code> that is the logical server endpoint of a channel.
   *
   * @param channel the established communication channel
   */
  public Connection(EndPointChannel channel) {
    this.channel = channel;
    this.channel.setConnection(this);
    this.key = new EndPointKey(channel.getAddress().getHostAddress(),
                               channel.getPort());
    this.address = new InetSocketAddress(channel.getAddress(), channel.getPort());
    this.state = new AtomicReference(ConnectionState.INIT);
  }

  public final ConnectionState getState() {
    return (ConnectionState) state.get();
  }

  protected abstract void onStateChanged();

  final void setState(ConnectionState newState) {
    if (getState() != newState) {
      state.set(newState);
      onStateChanged();
    }
  }

  final boolean compareAndSetState(ConnectionState expected, ConnectionState next) {
    boolean ret = state.compareAndSet(expected, next);
    if (ret) {
      onStateChanged();
    }
    return ret;
  }

  public boolean equals(Object obj) {
    if (obj instanceof Connection) {
      return address.equals(((Connection) obj).address);
    }
    return false;
  }

  public int hashCode() {
    return address.hashCode();
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("[Connection");
    buf.append(" status: ").append(((ConnectionState) state.get()).name().toLowerCase());
    buf.append(" sent: ").append(bytesSent).append(" bytes");
    buf.append(" received: ").append(bytesReceived).append(" bytes");
    buf.append(" Host: ").append(key.getHost()).append("]");
    return buf.toString();
  }

  public final void close() {
    setState(ConnectionState.INACTIVE);
    try {
      if (endPoint != null) {
        try {
          endPoint.closeOutbound();
          endPoint.close();
          endPoint = null;
        } catch (IOException exp) {
          LogFacade.error("LocpEndPoint", "close", exp);
        }
      }

      if (channel == null) {
        return;
      }
      channel.deregister(null);
      try {
        channel.close();
        channel = null;
      } catch (IOException exp) {
        LogFacade.error("LocpEndPoint", "close", exp);
      }
    } catch (NullPointerException exp) {
      exp.printStackTrace();
      endPoint = null;
      channel = null;
    }
  }

  public final EndPointKey getKey() {
    return key;
  }

  /**
   * Counts and maintains a running total number of bytes sent over the channel.
   *
   * @param n number of bytes to add with the current total. The new total includes this bytes sent
   */
  public final void addBytesSent(int n) {
    bytesSent += n;
    if (bytesSent < 0) {
      bytesSent = 0;
    }
  }

  /**
   * Counts and maintains a running total number of bytes received from the channel.
   *
   * @param n number of bytes to add with the current total. The new total includes this bytes
   *          received
   */
  public final void addBytesReceived(int n) {
    bytesReceived += n;
    if (bytesReceived < 0) {
      bytesReceived = 0;
    }
  }


  private synchronized int nextFragmentId() {
    if (++lastFragmentId > 0xFFFF) {
      lastFragmentId = 0;
    }
    return lastFragmentId;
  }

  /**
   * Fragments the packet if it exceeds the max packet size. If exceeded, the list holds the
   * fragments.
   *
   * @param packet full data packet to send
   */
  public final List fragment(ByteBuffer packet, byte priority) {
    List list = new ArrayList();
    if (packet.remaining() <= LocpPacket.getMaxPayloadSize()) {
      list.add(new LocpPacket(this, packet, priority));
    } else {
      int fragmentId = nextFragmentId();
      int offset = 0;
      int fragmentSize = LocpPacket.getFragmentSize();
      int delta = fragmentSize / 8;
      boolean lastFragment = false;
      while (packet.hasRemaining()) {
        ByteBuffer data = packet.slice();
        if (data.remaining() > fragmentSize) {
          data.limit(fragmentSize);
          packet.position(packet.position() + fragmentSize);
        } else {
          lastFragment = true;
          packet.position(packet.limit());
        }
        list.add(new LocpPacket(this, fragmentId, offset, lastFragment, data, priority));
        offset += delta;
      }
    }
    return list;
  }

  public final boolean isSecure() {
    return secure;
  }


  public final boolean isTrackingEnabled() {
    return trackingEnabled;
  }

  public final boolean isRetryEnabled() {
    return retryEnabled;
  }

  //true if software version is initialized at least once, false otherwise
  public final boolean isSoftwareVersionKnown() { return softwareVersionKnown; }

  public final void markVersionKnown(boolean known) { softwareVersionKnown = known;}

  public final String getSoftwareVersion() {
    return this.softwareVersion;
  }

  public final void setSoftwareVersion(String swVersion) {
    this.softwareVersion = swVersion;
  }

  public final boolean isSha2Supported() {
    if (softwareVersionKnown) {
      if (softwareVersion == null || softwareVersion.isEmpty()) {
        return false;
      } else if ((softwareVersion.startsWith("03.02.") && softwareVersion.endsWith("SE")) ||
          softwareVersion.endsWith("EXP") ||
          softwareVersion.endsWith("EXD")) {
        return false;
      } else if ((softwareVersion.startsWith("03.03.") && softwareVersion.endsWith("SE")) ||
          softwareVersion.endsWith("EZP") ||
          softwareVersion.endsWith("EZD")) {
        return false;
      }
      return true;
    } else if (AppConfig.getInstance().isRemoteSupportEnabled()) {
      return false;
    }
    return false;
  }

  public static boolean isPre80WlcVersion(String swVersion) {
    if (swVersion != null) {
      StringTokenizer tokens = new StringTokenizer(swVersion, ".");

      try {
        if (tokens.hasMoreTokens()) {
          int major = Integer.parseInt(tokens.nextToken());
          if (major > WLC_80_VERSION_LIMIT.getMajor()) {
            // our version is higher
            return false;
          } else if (major < WLC_80_VERSION_LIMIT.getMajor()) {
            // our version is lower
            return true;
          } else {
            // majors equal so compare minors
          }
        } else {
          return true;
        }

        if (tokens.hasMoreElements()) {
          int minor = Integer.parseInt(tokens.nextToken());
          if (minor > WLC_80_VERSION_LIMIT.getMinor()) {
            // our version is higher
            return false;
          } else if (minor < WLC_80_VERSION_LIMIT.getMinor()) {
            // our version is lower
            return true;
          } else {
            // minors equal so compare patches
          }
        } else {
          return false;
        }

        if (tokens.hasMoreElements()) {
          int patch = Integer.parseInt(tokens.nextToken());
          if (patch > WLC_80_VERSION_LIMIT.getPatch()) {
            // our version is higher
            return false;
          } else if (patch < WLC_80_VERSION_LIMIT.getPatch()) {
            // our version is lower
            return true;
          } else {
            // patches equal so compare builds
          }
        } else {
          return false;
        }

        if (tokens.hasMoreElements()) {
          int build = Integer.parseInt(tokens.nextToken());
          if (build > WLC_80_VERSION_LIMIT.getBuild()) {
            // our version is higher
            return false;
          } else if (build < WLC_80_VERSION_LIMIT.getBuild()) {
            // our version is lower
            return true;
          } else {
            // same
            return false;
          }
        } else {
          return false;
        }

      } catch (NumberFormatException nfe) {
        LogFacade.error("LocpEndPoint:isPre80WlcSwVersion", "version=" + swVersion, nfe);
      }
    }
    return true;
  }
}
