/*
 * A mutable container for the parts of one report: address, category, transmit power, RSSI and
 * chokepoint data, battery status, state, sequence range, RSSI source and two raw lists. Every
 * field starts null, and each setter stores its argument as given, with no checks. Getters return
 * those same references, so a change made through the caller's reference is seen here.
 */
package app.log.model;

import java.util.List;

public final class MessageBundle {

    /**
     * The address is kept as a string; MacAddress.toBytes can convert it, and returns null unless
     * it has six colon-separated parts.
     */
    private String macAddress;
    private CategoryScope category;
    private TransmitPower txPower;
    private RssiMeasurements rssiMeasurements;
    private Chokepoint chokepoint;
    private ChokepointOptions chokepointOptions;
    /**
     * A raw list, so the compiler checks nothing about its elements.
     */
    private List tagPayloads;
    private BatteryStatus batteryStatus;

    /**
     * state and sequenceRange are set on their own; no code here keeps them consistent with the
     * other fields.
     */
    private ChangeEntry state;
    private ShortPair sequenceRange;

    private ProbeConfig rssiSource;
    /**
     * Raw list stored by reference like tagPayloads, so later changes by the caller show through
     * getDirectedStats().
     */
    private List directedStats;

    public final RssiMeasurements getRssiMeasurements() {
        return rssiMeasurements;
    }

    public final void setRssiMeasurements( RssiMeasurements rssiMeasurements ) {
        this.rssiMeasurements = rssiMeasurements;
    }

    public final Chokepoint getChokepoint() {
        return chokepoint;
    }

    public final void setChokepoint( Chokepoint chokepoint ) {
        this.chokepoint = chokepoint;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress( String macAddress ) {
        this.macAddress = macAddress;
    }

    public final TransmitPower getTxPower() {
        return txPower;
    }

    public final void setTxPower( TransmitPower txPower ) {
        this.txPower = txPower;
    }

    public final CategoryScope getCategory() {
        return category;
    }

    public final void setCategory( CategoryScope category ) {
        this.category = category;
    }

    public final ChangeEntry getState() {
        return state;
    }

    public final void setState( ChangeEntry state ) {
        this.state = state;
    }

    public final ChokepointOptions getChokepointOptions() {
        return chokepointOptions;
    }

    public final void setChokepointOptions( ChokepointOptions chokepointOptions ) {
        this.chokepointOptions = chokepointOptions;
    }

    public final BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public final void setBatteryStatus( BatteryStatus batteryStatus ) {
        this.batteryStatus = batteryStatus;
    }

    public final List getTagPayloads() {
        return tagPayloads;
    }

    /**
     * Stores the list itself, so later additions by the caller show through getTagPayloads.
     */
    public final void setTagPayloads( List tagPayloads ) {
        this.tagPayloads = tagPayloads;
    }

    public final ShortPair getSequenceRange() {
        return sequenceRange;
    }

    public final void setSequenceRange( ShortPair sequenceRange ) {
        this.sequenceRange = sequenceRange;
    }

    public final ProbeConfig getRssiSource() {
        return rssiSource;
    }

    /**
     * ProbeConfig has no setter, so changing the probe type means passing a new instance here.
     */
    public final void setRssiSource( ProbeConfig rssiSource ) {
        this.rssiSource = rssiSource;
    }

    public final List getDirectedStats() {
        return directedStats;
    }

    public final void setDirectedStats( List directedStats ) {
        this.directedStats = directedStats;
    }

}
