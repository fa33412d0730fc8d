/*
 * Enumerates three AP types with codes 0, 1 and 2.
 */
package app.log.model;

public enum ApType
{
  INTERIOR(0),
  BORDER(1),
  PORTAL(2);

  private int value;

  private ApType(int value)
  {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }

  /**
   * Scans values() in order; any other code, such as 3, returns null.
   */
  public static ApType fromValue(int value) {
    ApType match = null;
    for (ApType kind : values()) {
      if (kind.value == value) {
        match = kind;
        break;
      }
    }
    return match;
  }
}
