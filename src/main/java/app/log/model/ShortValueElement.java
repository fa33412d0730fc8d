/*
 * Mutable wrapper around a single short value, which is zero until set.
 */
package app.log.model;

public final class ShortValueElement extends BaseMessage
{
  private short value;

  public final short getValue()
  {
    return value;
  }
  public final void setValue(short value) {
    this.value = value;
  }
}
