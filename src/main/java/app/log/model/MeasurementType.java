/*
 * Enumerates four spectrum measurement types with codes 0 to 3. The chosen type decides which
 * entry list a spectrum message reads.
 */
package app.log.model;

public enum MeasurementType
{
  CURRENT_CHANNEL_AQ_DATA(0),

  AGGREGATED_CHANNEL_AQ_DATA(1),

  INTERFERING_DEVICE_DATA(2),

  AGGREGATED_INTERFERER_DEVICE_REPORT(3);

  private int value;

  private MeasurementType(int value) { this.value = value; }

  public final int getValue()
  {
    return value;
  }

  /**
   * Returns null for any code outside 0 to 3; fromValue(2) gives INTERFERING_DEVICE_DATA.
   */
  public static MeasurementType fromValue(int value) {
    MeasurementType match = null;
    for (MeasurementType kind : values()) {
      if (kind.value == value) {
        match = kind;
        break;
      }
    }
    return match;
  }
}
