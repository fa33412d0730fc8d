/*
 * Send target: connect once, check isConnected, then send payloads by topic.
 */
package net.norsavex.nmsp;

public interface Transport {
  void connect();
  void send(String topic, Object payload);
  Boolean isConnected();
}
