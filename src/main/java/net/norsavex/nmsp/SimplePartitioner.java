package net.norsavex.nmsp;

import java.math.BigInteger;

import kafka.producer.Partitioner;
import kafka.utils.VerifiableProperties;

public class SimplePartitioner implements Partitioner {

  public SimplePartitioner (VerifiableProperties props) {
  }

  @Override
  public int partition(Object key, int a_numPartitions) {
    String bssid = (String)key;
    bssid = bssid.replace(":", "");
    BigInteger numkey = new BigInteger(bssid, 16);
    return (int) (numkey.longValue() % a_numPartitions);
  }
}
