package app.log.model;

/**
 * Request with one optional part per element; every field stays null until set, and its getter
 * returns null until then.
 */
public final class ApSnapshot extends RequestMessage {

    /**
     * The filter's flags reflect its added station types only after its send() has run.
     */
    private RssiFilter rssiFilter;
    /**
     * The declared type, not the field name, decides what each field holds; apInfo takes a
     * SpectrumReport.
     */
    private SpectrumReport apInfo;
    private ClientCapability apStatus;
    private StatisticsReport apLocation;
    private AttachmentFlags apIdentity;
    private CommonFlags apSecurityInfo;
    private LocationFlags apInterference;
    private HandoverFlags apRogueInfo;
    private ApMonitorReport apAttachment;
    private IdsFlags apStatistics;

    public final RssiFilter getRssiFilter() {
        return rssiFilter;
    }

    public final void setRssiFilter(final RssiFilter rssiFilter) {
        this.rssiFilter = rssiFilter;
    }

    public final SpectrumReport getApInfo() {
        return apInfo;
    }

    public final void setApInfo(final SpectrumReport apInfo) {
        this.apInfo = apInfo;
    }

    public final ClientCapability getApStatus() {
        return apStatus;
    }

    public final void setApStatus(final ClientCapability apStatus) {
        this.apStatus = apStatus;
    }

    public final StatisticsReport getApLocation() {
        return apLocation;
    }

    public final void setApLocation(final StatisticsReport apLocation) {
        this.apLocation = apLocation;
    }

    public final AttachmentFlags getApIdentity() {
        return apIdentity;
    }

    public final void setApIdentity(final AttachmentFlags apIdentity) {
        this.apIdentity = apIdentity;
    }

    public final CommonFlags getApSecurityInfo() {
        return apSecurityInfo;
    }

    public final void setApSecurityInfo(final CommonFlags apSecurityInfo) {
        this.apSecurityInfo = apSecurityInfo;
    }

    public final LocationFlags getApInterference() {
        return apInterference;
    }

    public final void setApInterference(final LocationFlags apInterference) {
        this.apInterference = apInterference;
    }

    public final HandoverFlags getApRogueInfo() {
        return apRogueInfo;
    }

    public final void setApRogueInfo(final HandoverFlags apRogueInfo) {
        this.apRogueInfo = apRogueInfo;
    }

    public final ApMonitorReport getApAttachment() {
        return apAttachment;
    }

    public final void setApAttachment(final ApMonitorReport apAttachment) {
        this.apAttachment = apAttachment;
    }

    public final IdsFlags getApStatistics() {
        return apStatistics;
    }

    public final void setApStatistics(final IdsFlags apStatistics) {
        this.apStatistics = apStatistics;
    }

}
