/*
 * Response form of a spectrum measurement. The MeasurementType in options picks which of three raw
 * entry lists is meaningful, and entryCount and apRssi go with it. equals, hashCode and toString
 * read the fields directly. toString builds its lines through the package-private static helpers
 * below, which SpectrumMeasurementNotification also calls, so both messages print alike. Setters
 * store values with no checks.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

public final class SpectrumMeasurementResponseBody extends ResponseMessage
{
  private SpectrumMeasurementOptions options;
  private RssiMeasurements apRssi;
  private IntValueElement entryCount;
  private List interferingEntries;
  private List aggregatedEntries;
  private List channelEntries;

  @Override
  public final int hashCode()
  {
    int result = 17;
    result = 37 * result + (options == null ? 0 : options.hashCode());
    result = 37 * result + (entryCount == null ? 0 : entryCount.hashCode());
    result = 37 * result + (interferingEntries == null ? 0 : interferingEntries.hashCode());
    result = 37 * result + (aggregatedEntries == null ? 0 : aggregatedEntries.hashCode());
    result = 37 * result + (channelEntries == null ? 0 : channelEntries.hashCode());
    return result;
  }

  public final SpectrumMeasurementOptions getOptions() {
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

  public final List getAggregatedEntries() {
    return aggregatedEntries;
  }

  public final void setAggregatedEntries(List aggregatedEntries) {
    this.aggregatedEntries = aggregatedEntries;
  }

  public final List getChannelEntries() {
    return channelEntries;
  }

  public final void setChannelEntries(List channelEntries) {
    this.channelEntries = channelEntries;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof SpectrumMeasurementResponseBody)) return false;
    SpectrumMeasurementResponseBody other = (SpectrumMeasurementResponseBody)obj;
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
   * Either channel AQ type selects channelEntries.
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

    sb.append("<SpectrumMeasurementResponse>").append("\n");
    sb.append(options.toXml(indent)).append("\n");

    if (isInterferingDeviceData()) {
      sb.append(formatApRssi(indent, apRssi)).append("\n");
      sb.append(formatEntryCount(indent, entryCount)).append("\n");
      sb.append(indent).append("<entries>").append("\n");
      for (Iterator itr = interferingEntries.iterator(); itr.hasNext(); ) {
        InterferingDeviceEntry entry = (InterferingDeviceEntry)itr.next();
        sb.append(entry.format(indent + "  ")).append("\n");
      }
      sb.append(indent).append("</entries>").append("\n");
    }
    else if (isChannelData()) {
      sb.append(formatEntryCount(indent, entryCount)).append("\n");
      sb.append(indent).append("<entries>").append("\n");
      for (Iterator itr = channelEntries.iterator(); itr.hasNext(); ) {
        SdgChannelAqEntry entry = (SdgChannelAqEntry)itr.next();
        sb.append(entry.format(indent + "  ")).append("\n");
      }
      sb.append(indent).append("</entries>").append("\n");
    }
    else if (isAggregatedReport()) {
      sb.append(formatEntryCount(indent, entryCount)).append("\n");
      sb.append(indent).append("<entries>").append("\n");
      for (Iterator itr = aggregatedEntries.iterator(); itr.hasNext(); ) {
        AggregatedInterfererEntry entry = (AggregatedInterfererEntry)itr.next();
        sb.append(entry.format(indent + "  ")).append("\n");
      }
      sb.append(indent).append("</entries>").append("\n");
    }
    sb.append("</SpectrumMeasurementResponse>");
    return sb.toString();
  }

  /**
   * With indent "  " and a count of 3 this yields   <EntryCount count = "3" />. entryCount must be
   * non-null.
   */
  static String formatEntryCount(String indent, IntValueElement entryCount) {
    return indent + "<EntryCount count = " + quoteNumber(entryCount.getValue()) + " />";
  }

  /**
   * The count attribute comes from the measurement list size, not from entryCount. Each nested
   * level steps in two spaces: with indent "  ", <entries> sits at four spaces and each Entry at
   * six. An empty list still prints the opening and closing tags.
   */
  static String formatApRssi(String indent, RssiMeasurements apRssi) {
    StringBuffer sb = new StringBuffer();
    String i = "  ";
    sb.append(indent).append("<ApRssiMeasurements count = " + quoteNumber(apRssi.getMeasurements().size()) + " >").append("\n");
    sb.append(indent).append(i + "<entries>").append("\n");
    // Each RssiMeasurement is printed by position: name as apMacAddress, kind as ifSlotId, priority
    // as antennaId, count as rssi, limit as timestamp.
    for (Iterator itr = apRssi.getMeasurements().iterator(); itr.hasNext(); ) {
      RssiMeasurement e = (RssiMeasurement)itr.next();
      sb.append(new StringBuilder().append(indent).append(new StringBuilder().append(i).append("  ").append("<Entry apMacAddress = ").append(quote(e.getApMacAddress())).append(" ifSlotId = ").append(quote(e.getIfSlotId())).append(" antennaId = ").append(quote(e.getAntennaId())).append(" rssi = ").append(quote(e.getRssi())).append(" timestamp = ").append(quote(e.getTimestamp())).append(" />").toString()).toString()).append("\n");
    }
    sb.append(indent).append(i + "</entries>").append("\n");
    sb.append(indent).append("</ApRssiMeasurements>");
    return sb.toString();
  }

  /**
   * Writes one self-closing State line from a ChangeEntry, with its status as the state attribute
   * and its count as the timestamp attribute, each quoted.
   */
  static String formatState(String indent, ChangeEntry entry) {
    return indent + "<State state = " + quote(entry.getStatus()) + " timestamp = " + quote(entry.getCount()) + " />";
  }

  /**
   * Wraps an int in double quotes, so 5 becomes "5".
   */
  private static String quoteNumber(int value)
  {
    return "\"" + value + "\"";
  }

  /**
   * String concatenation turns a null argument into "null" inside the quotes rather than throwing.
   */
  static final String quote(Object str) {
    return "\"" + str + "\"";
  }
}
