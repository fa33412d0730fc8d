package app.log.model;

public enum RogueDeviceType implements RogueDeviceKind
{
  UNASSIGNED(0),
  LEVEL1(1),
  LEVEL2(2),
  LEVEL3(3),
  LEVEL4(4);

  private int value;

  private RogueDeviceType(int value)
  {
    this.value = value;
  }

  @Override
  public final int getCode() {
    return value;
  }

  /**
   * Unmatched codes yield an UnknownRogueDeviceType carrying the raw code, so this never returns
   * null.
   */
  public static RogueDeviceKind fromValue(int value) {
    RogueDeviceKind match = null;
    for (RogueDeviceType kind : values()) {
      if (kind.getCode() == value) {
        match = kind;
        break;
      }
    }
    if (match == null) match = new UnknownRogueDeviceType(value);
    return match;
  }
}
