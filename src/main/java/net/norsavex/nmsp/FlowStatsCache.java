/*
 * Holds the last traffic counter sample per client MAC in one concurrent map shared by all
 * callers.
 */
package net.norsavex.nmsp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlowStatsCache {

  private static Map clientState = new ConcurrentHashMap ();

  public static void setClientState (String clientMac, Map state){
    clientState.put(clientMac, state);
  }

  public static Map getClientState (String clientMac){
    return (Map)clientState.get(clientMac);
  }

}
