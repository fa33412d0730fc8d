/*
 * Holds one group of an AP channel mode request as plain mutable fields, each with a getter and a
 * setter. Nothing is validated, defaulted or copied, so a getter returns exactly the object last
 * passed to its setter, or null if none was.
 */
package app.log.model;

import java.util.List;

/**
 * A group of an AP channel mode request.
 */
public final class ApChannelModeGroup {

    /**
     * All fields start null until set.
     */
    private ServiceDescriptorBody header;
    private MacAddress macAddress;
    private IntValueElement entryCount;
    private ApInterface apInterface;
    private ShortFieldElement channelMode;
    /**
     * A raw List, so element types are not checked when it is set or read back.
     */
    private List channels;
    private ReportSchedule reportSchedule;

    public final ServiceDescriptorBody getHeader() {
        return header;
    }

    public final void setHeader(ServiceDescriptorBody header) {
        this.header = header;
    }

    public final IntValueElement getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(IntValueElement entryCount) {
        this.entryCount = entryCount;
    }

    public final ApInterface getApInterface() {
        return apInterface;
    }

    public final void setApInterface(ApInterface apInterface) {
        this.apInterface = apInterface;
    }

    public final MacAddress getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress(MacAddress macAddress) {
        this.macAddress = macAddress;
    }

    public final ReportSchedule getReportSchedule() {
        return reportSchedule;
    }

    public final void setReportSchedule(ReportSchedule reportSchedule) {
        this.reportSchedule = reportSchedule;
    }

    public final ShortFieldElement getChannelMode() {
        return channelMode;
    }

    public final void setChannelMode(ShortFieldElement channelMode) {
        this.channelMode = channelMode;
    }

    /**
     * Returns the stored list itself, or null before setChannels is called, so callers must check
     * for null.
     */
    public final List getChannels() {
        return channels;
    }

    /**
     * Passing null clears the channels back to their unset state.
     */
    public final void setChannels(List channels) {
        // The list is kept by reference, so later changes by the caller show through getChannels.
        this.channels = channels;
    }
}
