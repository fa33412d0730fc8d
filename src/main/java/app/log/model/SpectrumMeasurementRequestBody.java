/*
 * Request for a spectrum measurement that names a MAC address string and the measurement options.
 * Equality and the text form cover only these two fields.
 */
package app.log.model;

public final class SpectrumMeasurementRequestBody extends RequestMessage
{
  private String macAddress = null;
  private SpectrumMeasurementOptions options;

  public final String getMacAddress() { return macAddress; }

  public final void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  public final SpectrumMeasurementOptions getOptions()
  {
    return options;
  }

  public final void setOptions(SpectrumMeasurementOptions options) {
    this.options = options;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof SpectrumMeasurementRequestBody)) return false;
    SpectrumMeasurementRequestBody other = (SpectrumMeasurementRequestBody)obj;
    if (!options.equals(other.options)) return false;
    if ((macAddress == null) != (other.macAddress == null)) return false;
    if (macAddress == null) return true;
    if (!macAddress.equals(other.macAddress)) return false;
    return true;
  }

  @Override
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    String indent = "  ";
    sb.append("<SpectrumMeasurementRequest>").append("\n");
    sb.append(options.toXml(indent)).append("\n");
    sb.append(indent).append("<macAddress = \"" + macAddress + "\" />").append("\n");
    sb.append("</SpectrumMeasurementRequest>");
    return sb.toString();
  }
}
