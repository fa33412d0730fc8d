package app.log.model;

/**
 * The TRANSMIT_POWER or PKT_RSSI_TX_POWER element.
 * Immutable after construction; the byte is fixed by the constructor.
 */
public final class TransmitPower extends BaseMessage
{
  private byte value;

  public TransmitPower(byte value)
  {
    this.value = value;
  }

  public final byte getValue() {
    return value;
  }
}
