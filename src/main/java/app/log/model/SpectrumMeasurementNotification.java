/*
 * Notification form of a spectrum measurement: it holds the same measurement fields as
 * SpectrumMeasurementResponseBody plus a ServiceDescriptorBody header. The MeasurementType inside
 * options selects which entry list counts, and equals and toString both branch on it through the
 * three is... predicates. Formatting reuses SpectrumMeasurementOptions.toXml and the
 * package-private helpers of SpectrumMeasurementResponseBody, so the lines match the response
 * layout. The header takes no part in equals or toString.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

public final class SpectrumMeasurementNotification extends NotificationMessage
{
  private ServiceDescriptorBody header;
  private SpectrumMeasurementOptions options;
  private RssiMeasurements apRssi;
  private IntValueElement entryCount;
  /**
   * These are raw lists. toString casts interferingEntries elements to InterferingDeviceEntry and
   * channelEntries elements to SdgChannelAqEntry, so other element types throw ClassCastException
   * when printed.
   */
  private List interferingEntries;
  private List channelEntries;
  private List aggregatedEntries;

  public final SpectrumMeasurementOptions getOptions()
  {
    return options;
  }

  public final void setOptions(SpectrumMeasurementOptions options) {
    this.options = options;
  }

  public final RssiMeasurements getApRssi() {
    return apRssi;
  }

  public final void setApRssi(RssiMeasurements apRssi) {
    this.apRssi = apRssi;
  }

  public final IntValueElement getEntryCount() {
    return entryCount;
  }

  public final void setEntryCount(IntValueElement entryCount) {
    this.entryCount = entryCount;
  }

  public final List getInterferingEntries() {
    return interferingEntries;
  }

  public final void setInterferingEntries(List interferingEntries) {
    this.interferingEntries = interferingEntries;
  }

  public final List getChannelEntries() {
    return channelEntries;
  }

  public final void setChannelEntries(List channelEntries) {
    this.channelEntries = channelEntries;
  }

  public final List getAggregatedEntries() {
    return aggregatedEntries;
  }

  public final void setAggregatedEntries(List aggregatedEntries) {
    this.aggregatedEntries = aggregatedEntries;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof SpectrumMeasurementNotification)) {
      return false;
    }
    SpectrumMeasurementNotification other = (SpectrumMeasurementNotification)obj;
    if (!options.equals(other.options)) return false;

    if (entryCount.getValue() != other.entryCount.getValue()) return false;

    if (isInterferingDeviceData()) {
      if (!interferingEntries.equals(other.interferingEntries))
        return false;
    }
    else if (isChannelData()) {
      if (!channelEntries.equals(other.channelEntries))
        return false;
    }
    else if ((isAggregatedReport()) && 
      (!aggregatedEntries.equals(other.aggregatedEntries))) {
      return false;
    }

    return true;
  }

  public final boolean isInterferingDeviceData() {
    return options.getType() == MeasurementType.INTERFERING_DEVICE_DATA;
  }

  /**
   * Current and aggregated channel AQ data both use channelEntries, so either type selects that
   * list.
   */
  public final boolean isChannelData() {
    return (options.getType() == MeasurementType.CURRENT_CHANNEL_AQ_DATA) || (options.getType() == MeasurementType.AGGREGATED_CHANNEL_AQ_DATA);
  }

  public final boolean isAggregatedReport()
  {
    return options.getType() == MeasurementType.AGGREGATED_INTERFERER_DEVICE_REPORT;
  }

  @Override
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    String indent = "  ";

    sb.append("<SpectrumMeasurementNotification>").append("\n");
    sb.append(options.toXml(indent)).append("\n");

    if (isInterferingDeviceData()) {
      sb.append(SpectrumMeasurementResponseBody.formatApRssi(indent, apRssi)).append("\n");
      sb.append(SpectrumMeasurementResponseBody.formatEntryCount(indent, entryCount)).append("\n");
      sb.append(indent).append("<entries>").append("\n");
      for (Iterator itr = interferingEntries.iterator(); itr.hasNext(); ) {
        InterferingDeviceEntry entry = (InterferingDeviceEntry)itr.next();
        sb.append(entry.format(indent + "  ")).append("\n");
      }
      sb.append(indent).append("</entries>").append("\n");
    }
    else if (isChannelData()) {
      sb.append(SpectrumMeasurementResponseBody.formatEntryCount(indent, entryCount)).append("\n");
      sb.append(indent).append("<entries>").append("\n");
      for (Iterator itr = channelEntries.iterator(); itr.hasNext(); ) {
        SdgChannelAqEntry entry = (SdgChannelAqEntry)itr.next();
        sb.append(entry.format(indent + "  ")).append("\n");
      }
      sb.append(indent).append("</entries>").append("\n");
    }

    sb.append("</SpectrumMeasurementNotification>");
    return sb.toString();
  }

  public final ServiceDescriptorBody getHeader() {
    return header;
  }

  public final void setHeader(ServiceDescriptorBody header) {
    this.header = header;
  }
}
