package app.channel.dispatch;

public final class EndPointKey implements Comparable {
  String host;
  int port;

  private String key;

  /**
   * Instantiates a new <code>Key</code> with IP address and port of the endpoint.
   *
   * @param host IP address of the endpoint
   * @param port TCP/UDP port number
   */
  public EndPointKey(String host, int port) {
    this.host = host;
    this.port = port;
    this.key = host + ":" + port;
  }

  public final boolean equals(Object obj) {
    if (obj instanceof EndPointKey) {
      EndPointKey other = (EndPointKey) obj;
      return (key.equals(other.key));
    }
    return false;
  }

  public final int hashCode() {
    return key.hashCode();
  }

  public final String toString() {
    StringBuffer buf = new StringBuffer("<LocpEndPoint.Key");
    buf.append(" host=").append(host).append(" port=").append(port).append("/>");
    return buf.toString();
  }

  public final String getHost() {
    return host;
  }


  public final int compareTo(Object obj) {
    return key.compareTo(((EndPointKey) obj).key);
  }
}
