package app.log.model;

/**
 * Mutable holder; value defaults to 0 until setValue is called.
 */
public final class FrameCount extends BaseMessage
{
  private int value;

  public final int getValue()
  {
    return value;
  }

  public final void setValue(int value) {
    this.value = value;
  }
}
