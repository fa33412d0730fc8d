/*
 * Holds one MeasurementType with value equality, a matching hash and an XML-like line that the
 * spectrum messages reuse.
 */
package app.log.model;

public final class SpectrumMeasurementOptions extends BaseMessage
{
  private MeasurementType type;

  @Override
  public final int hashCode()
  {
    int result = 17;
    result = 37 * result + (type == null ? 0 : type.hashCode());
    return result;
  }

  public final MeasurementType getType() {
    return type;
  }

  public final void setType(MeasurementType type) {
    this.type = type;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof SpectrumMeasurementOptions)) return false;
    SpectrumMeasurementOptions other = (SpectrumMeasurementOptions)obj;
    if (type != other.type) return false;

    return true;
  }

  @Override
  public final String toString() {
    return toXml("");
  }

  /**
   * With indent "  " and type CURRENT_CHANNEL_AQ_DATA this gives   <SpectrumMeasurementOptions
   * option = "CURRENT_CHANNEL_AQ_DATA" />. A null type prints as "null".
   */
  final String toXml(String indent) {
    return indent + "<SpectrumMeasurementOptions option = " + quote(type) + " />";
  }

  private static String quote(Object str) {
    return "\"" + str + "\"";
  }
}
