package app.log.model;

/**
 * In-out request.
 */
public final class InOutRequestBody extends RequestMessage {


    /**
     * Fields are named after their getters: getStatus holds the ApDetails, getLimit the
     * RssiMeasurements and getName the name. All four start null until set.
     */
    private ApDetails getStatus;
    private RssiMeasurements getLimit;
    private String getName;
    private Schedule capability;

    public final ApDetails getStatus() {
        return getStatus;
    }

    public final void setStatus(ApDetails getStatus) {
        this.getStatus = getStatus;
    }

    public final RssiMeasurements getLimit() {
        return getLimit;
    }

    public final void setLimit(RssiMeasurements getLimit) {
        this.getLimit = getLimit;
    }

    public final String getName() {
        return getName;
    }

    public final void setName(String getName) {
        this.getName = getName;
    }

    /**
     * @return the capability
     */
    public final Schedule getCapability() {
        return capability;
    }

    /**
     * @param capability the capability to set
     */
    public final void setCapability(Schedule capability) {
        this.capability = capability;
    }


}
