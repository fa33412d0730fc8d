/*
 * Carries a rogue device code that matches no RogueDeviceType constant; getCode returns it
 * unchanged.
 */
package app.log.model;

final class UnknownRogueDeviceType implements RogueDeviceKind
{
  private int value;
  private int rawValue;

  UnknownRogueDeviceType(int kind)
  {
    rawValue = kind;
    value = rawValue;
  }

  @Override
  public final int getCode() {
    return value;
  }
}
