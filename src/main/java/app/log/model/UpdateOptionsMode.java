/*
 * Enumerates four update modes with codes 0 to 3 and converts between a constant and its int code.
 */
package app.log.model;

public enum UpdateOptionsMode
{
  NOT_APPLICABLE(0),
  BY_FLOOR(1),
  BY_BUILDING(2),
  BY_DISTANCE(3);

  private int value;

  private UpdateOptionsMode(int value)
  {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }

  /**
   * Scans values() in order; codes outside 0 to 3 return null, so callers must check the result.
   */
  public static UpdateOptionsMode fromValue(int value) {
    UpdateOptionsMode match = null;
    for (UpdateOptionsMode kind : values()) {
      if (kind.value == value) {
        match = kind;
        break;
      }
    }
    return match;
  }
}
