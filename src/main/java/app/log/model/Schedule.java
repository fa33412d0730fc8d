package app.log.model;

/**
 * Immutable after construction; the byte is fixed by the constructor.
 */
public final class Schedule extends BaseMessage
{
  private byte value;

  public Schedule(byte value)
  {
    this.value = value;
  }

  public final byte getValue() {
    return value;
  }
}
