/*
 * Holds one channel's air quality readings and renders them as an XML-like element, which toString
 * returns. equals compares all eleven fields, but hashCode mixes only channelNumber, timestamp,
 * aqMetric and entries. Objects that are equal still agree on those four, so the hash contract
 * holds. toXml writes one opening tag with the ten scalar values as quoted attributes, then one
 * line per entry rendered by InterferingDeviceCategory.toIndentedString, then the closing tag.
 */
package app.log.model;

import java.util.Iterator;
import java.util.List;

/**
 * Air quality of one channel, with its interference categories in entries.
 */
public final class ChannelAq extends BaseMessage
{
    private int channelNumber, overallRssi, overallDutyCycle, numInterferingDevices;
    private int maxOverallDutyCycle, maxInterferenceRssi, maxInterferenceDutyCycle, aqMetric;
    private int timestamp;
    private boolean dfsEventOccurred;
    /**
     * Raw list, but toXml casts each element to InterferingDeviceCategory, so any other element
     * type throws ClassCastException during rendering.
     */
    private List entries;

    public final int getChannelNumber()
    {
        return channelNumber;
    }

    public final void setChannelNumber(int channelNumber)
    {
        this.channelNumber = channelNumber;
    }

    public final int getOverallRssi()
    {
        return overallRssi;
    }

    public final void setOverallRssi(int overallRssi)
    {
        this.overallRssi = overallRssi;
    }

    public final int getOverallDutyCycle()
    {
        return overallDutyCycle;
    }

    public final void setOverallDutyCycle(int overallDutyCycle)
    {
        this.overallDutyCycle = overallDutyCycle;
    }

    public final int getNumInterferingDevices()
    {
        return numInterferingDevices;
    }

    public final void setNumInterferingDevices(int numInterferingDevices)
    {
        this.numInterferingDevices = numInterferingDevices;
    }

    public final int getMaxOverallDutyCycle()
    {
        return maxOverallDutyCycle;
    }

    public final void setMaxOverallDutyCycle(int maxOverallDutyCycle)
    {
        this.maxOverallDutyCycle = maxOverallDutyCycle;
    }

    public final int getMaxInterferenceRssi()
    {
        return maxInterferenceRssi;
    }

    public final void setMaxInterferenceRssi(int maxInterferenceRssi)
    {
        this.maxInterferenceRssi = maxInterferenceRssi;
    }

    public final int getMaxInterferenceDutyCycle()
    {
        return maxInterferenceDutyCycle;
    }

    public final void setMaxInterferenceDutyCycle(int maxInterferenceDutyCycle)
    {
        this.maxInterferenceDutyCycle = maxInterferenceDutyCycle;
    }

    public final int getAqMetric()
    {
        return aqMetric;
    }

    public final void setAqMetric(int aqMetric)
    {
        this.aqMetric = aqMetric;
    }

    public final int getTimestamp()
    {
        return timestamp;
    }

    public final void setTimestamp(int timestamp)
    {
        this.timestamp = timestamp;
    }

    public final boolean isDfsEventOccurred()
    {
        return dfsEventOccurred;
    }

    public final void setDfsEventOccurred(boolean dfsEventOccurred)
    {
        this.dfsEventOccurred = dfsEventOccurred;
    }

    public final List getEntries()
    {
        return entries;
    }

    public final void setEntries(List entries)
    {
        this.entries = entries;
    }

    /**
     * All fields take part, entries by list equality; a null entries list equals only another null.
     */
    public final boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof ChannelAq)) return false;
        ChannelAq other = (ChannelAq) o;
        // The int and boolean fields compare with ==, and only entries needs the null-aware
        // branch; the order of the checks does not change the result.
        return channelNumber == other.channelNumber && timestamp == other.timestamp
            && overallRssi == other.overallRssi && overallDutyCycle == other.overallDutyCycle
            && numInterferingDevices == other.numInterferingDevices
            && maxOverallDutyCycle == other.maxOverallDutyCycle
            && maxInterferenceRssi == other.maxInterferenceRssi
            && maxInterferenceDutyCycle == other.maxInterferenceDutyCycle
            && dfsEventOccurred == other.dfsEventOccurred && aqMetric == other.aqMetric
            && (entries == null ? other.entries == null : entries.equals(other.entries));
    }

    public final int hashCode()
    {
        // Objects that differ only in RSSI, duty cycles, device count or the DFS flag get the same
        // hash, which is allowed because equals still tells them apart.
        int result = 17;
        // Example: channelNumber 6, timestamp 100, aqMetric 50 and null entries give 17*37+6=635,
        // 635*37+100=23595, 23595*37+50=873065, and 873065*37+0=32303405.
        result = 37 * result + channelNumber;
        result = 37 * result + timestamp;
        result = 37 * result + aqMetric;
        result = 37 * result + (entries == null ? 0 : entries.hashCode());
        return result;
    }

    public final String toString()
    {
        // Passes an empty prefix, so the opening tag starts at column zero and each entry is
        // indented by exactly two spaces.
        return toXml("");
    }

    /**
     * Each category sits two spaces deeper than the tag; entries must be set.
     */
    final String toXml(String pfx)
    {
        StringBuffer sb = new StringBuffer();
        // Each value is wrapped by quote, with spaces around each "=", so channelNumber 6 renders
        // as channelNumber = "6", and the tag ends with " >" and a newline.
        sb.append(pfx + "<ChannelAQ channelNumber = " + quote(channelNumber) + " timestamp = " + quote(timestamp)
            + " overallRSSI = " + quote(overallRssi) + " overallDutyCycle = " + quote(overallDutyCycle)
            + " numInterferingDevices = " + quote(numInterferingDevices)
            + " maxOverallDutyCycle = " + quote(maxOverallDutyCycle)
            + " maxInterferenceRSSI = " + quote(maxInterferenceRssi)
            + " maxInterferenceDutyCycle = " + quote(maxInterferenceDutyCycle)
            + " dfsEventOccurred = " + quote(dfsEventOccurred) + " aqMetric = " + quote(aqMetric) + " >\n");
        for (Iterator i = entries.iterator(); i.hasNext();)
        {
            // Every entry line ends in a newline, so the closing tag starts on its own line; with
            // an empty list it comes right after the opening line.
            sb.append(((InterferingDeviceCategory) i.next()).toIndentedString(pfx + "  ") + "\n");
        }
        sb.append(pfx + "</ChannelAQ>");
        return sb.toString();
    }

    /**
     * Takes Object, so the int and boolean arguments are autoboxed and printed through string
     * concatenation; for example, true becomes "true" in quotes.
     */
    private static String quote(Object o)
    {
        return "\"" + o + "\"";
    }
}
