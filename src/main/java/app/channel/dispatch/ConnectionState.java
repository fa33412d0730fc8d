package app.channel.dispatch;

/**
 * States for the <code>LocpEndPoint</code> connections.
 */
public enum ConnectionState {
  INIT, HANDSHAKE, ACTIVE, INACTIVE, INVALID;

  /**
   * Returns a clone of the values of the <code>ConnectionState</code> array.
   *
   * @return an array containing the cloned values of <code>ConnectionState</code>
   * @see   Enum
   */
  public static ConnectionState[] copyValues() {
    return values().clone();
  }
}
