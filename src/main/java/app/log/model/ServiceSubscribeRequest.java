/*
 * Builds a request field by field. Each setter stores the given filter reference without copying
 * or checking it, and each getter returns that same object, so edits to a filter made after it is
 * set show through here. Passing null to a setter removes that part again.
 */
package app.log.model;

/**
 * Request with one optional part per element; every field stays null until set, and its getter
 * returns null until then.
 */
public final class ServiceSubscribeRequest extends RequestMessage {

    /**
     * The filter's flags reflect its added station types only after its send() has run.
     */
    private RssiFilter rssiFilter;
    /**
     * Each further field is the filter of the service subscription element its name gives.
     */
    private SpectrumServiceSubscription spectrumFilter;
    private InformationFlags informationFilter;
    /**
     * Bits given to addFlag reach getFlags and toString only after apply runs, and apply
     * overwrites the stored flags with every bit added so far. Call apply on this element before
     * its flags are read from this request.
     */
    private StatisticsServiceSubscription statisticsFilter;
    private AttachmentFlags attachmentFilter;
    private CommonFlags commonFilter;
    private LocationFlags locationFilter;
    private HandoverFlags handoverFilter;
    private ApMonitorFlags apMonitorFilter;
    private IdsFlags idsFilter;

    public final RssiFilter getRssiFilter() {
        return rssiFilter;
    }

    public final void setRssiFilter(final RssiFilter rssiFilter) {
        this.rssiFilter = rssiFilter;
    }

    /**
     * The subscription's constructor fixes its service type at SPECTRUM, so no service type needs
     * setting through this request.
     */
    public final SpectrumServiceSubscription getSpectrumFilter() {
        return spectrumFilter;
    }

    public final void setSpectrumFilter(final SpectrumServiceSubscription spectrumFilter) {
        this.spectrumFilter = spectrumFilter;
    }

    public final InformationFlags getInformationFilter() {
        return informationFilter;
    }

    public final void setInformationFilter(final InformationFlags informationFilter) {
        this.informationFilter = informationFilter;
    }

    /**
     * Returns the stored subscription itself, so calling apply on the result also updates the
     * flags this request carries.
     */
    public final StatisticsServiceSubscription getStatisticsFilter() {
        return statisticsFilter;
    }

    public final void setStatisticsFilter(final StatisticsServiceSubscription statisticsFilter) {
        this.statisticsFilter = statisticsFilter;
    }

    public final AttachmentFlags getAttachmentFilter() {
        return attachmentFilter;
    }

    public final void setAttachmentFilter(final AttachmentFlags attachmentFilter) {
        this.attachmentFilter = attachmentFilter;
    }

    public final CommonFlags getCommonFilter() {
        return commonFilter;
    }

    public final void setCommonFilter(final CommonFlags commonFilter) {
        this.commonFilter = commonFilter;
    }

    public final LocationFlags getLocationFilter() {
        return locationFilter;
    }

    public final void setLocationFilter(final LocationFlags locationFilter) {
        this.locationFilter = locationFilter;
    }

    public final HandoverFlags getHandoverFilter() {
        return handoverFilter;
    }

    public final void setHandoverFilter(final HandoverFlags handoverFilter) {
        this.handoverFilter = handoverFilter;
    }

    public final ApMonitorFlags getApMonitorFilter() {
        return apMonitorFilter;
    }

    public final void setApMonitorFilter(final ApMonitorFlags apMonitorFilter) {
        this.apMonitorFilter = apMonitorFilter;
    }

    public final IdsFlags getIdsFilter() {
        return idsFilter;
    }

    public final void setIdsFilter(final IdsFlags idsFilter) {
        this.idsFilter = idsFilter;
    }

}
