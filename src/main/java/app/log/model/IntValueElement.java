package app.log.model;

/**
 * Mutable holder; value defaults to 0 until setValue is called. Equal when the values are equal.
 */
public final class IntValueElement extends BaseMessage
{
  private int value;

  public final int getValue()
  {
    return value;
  }

  public final void setValue(int value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object o)
  {
    return o instanceof IntValueElement && value == ((IntValueElement) o).value;
  }

  @Override
  public final int hashCode()
  {
    return value;
  }
}
