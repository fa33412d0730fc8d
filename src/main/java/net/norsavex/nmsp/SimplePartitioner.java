/*
 * Kafka partitioner that turns a colon-separated hex MAC key into a number and takes it modulo the
 * partition count.
 */
package net.norsavex.nmsp;

import java.math.BigInteger;

import kafka.producer.Partitioner;
import kafka.utils.VerifiableProperties;

public class SimplePartitioner implements Partitioner {

  public SimplePartitioner (VerifiableProperties props) {
  }

  @Override
  public int partition(Object key, int numPartitions) {
    String mac = (String)key;
    mac = mac.replace(":", "");
    // Example: key 00:00:00:00:00:0a with 4 partitions gives 10 % 4 = 2.
    BigInteger numericKey = new BigInteger(mac, 16);
    return (int) (numericKey.longValue() % numPartitions);
  }
}
