/*
 * Holds one reading as a mutable bean filled through setters.
 * SpectrumMeasurementResponseBody.formatApRssi reads it and prints every field except the kind as
 * quoted attributes. No setter checks its value, and apMacAddress stays null until set.
 */
package app.log.model;

/**
 * One AP reading of an RSSI element: the AP MAC, its interface slot, antenna, RSSI and timestamp.
 * A cached kind of -1 means none is set.
 */
public final class RssiMeasurement
{
    private String apMacAddress;
    /**
     * Java bytes are signed, so a slot id above 127 is stored and printed as a negative number;
     * for example, 200 becomes -56.
     */
    private byte ifSlotId;
    /**
     * getEffectiveKind returns this field unchanged, so it yields -1 until setCachedKind has been
     * called.
     */
    private byte cachedKind = -1;
    private byte antennaId;
    private int rssi;
    private int timestamp;

    public final String getApMacAddress()
    {
        return apMacAddress;
    }

    public final void setApMacAddress(String apMacAddress)
    {
        this.apMacAddress = apMacAddress;
    }

    public final byte getIfSlotId()
    {
        return ifSlotId;
    }

    public final void setIfSlotId(byte ifSlotId)
    {
        this.ifSlotId = ifSlotId;
    }

    public final void setCachedKind(byte cachedKind)
    {
        this.cachedKind = cachedKind;
    }

    public final byte getEffectiveKind()
    {
        return cachedKind;
    }

    public final byte getAntennaId()
    {
        return antennaId;
    }

    public final void setAntennaId(byte antennaId)
    {
        this.antennaId = antennaId;
    }

    public final int getRssi()
    {
        return rssi;
    }

    public final void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    public final int getTimestamp()
    {
        return timestamp;
    }

    public final void setTimestamp(int timestamp)
    {
        this.timestamp = timestamp;
    }
}
