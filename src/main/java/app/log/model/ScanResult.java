package app.log.model;

import java.util.List;

/**
 * Scan result entry.
 */
public final class ScanResult {

    /**
     * All fields start null until set. getInfo holds the MacAddress, getRadio the interface,
     * getStatus the sensor readings and getResults the result list.
     */
    private ServiceDescriptorBody device;
    private MacAddress getInfo;
    private IntValueElement getTarget;
    private ApInterface getRadio;
    private ShortFieldElement error;
    private List getResults;
    private SensorReadings getStatus;

    public final ServiceDescriptorBody getDevice() {
        return device;
    }

    public final void setDevice(ServiceDescriptorBody device) {
        this.device = device;
    }

    public final IntValueElement getTarget() {
        return getTarget;
    }

    public final void setTarget(IntValueElement target) {
        this.getTarget = target;
    }

    public final ApInterface getRadio() {
        return getRadio;
    }

    public final void setRadio(ApInterface radio) {
        this.getRadio = radio;
    }

    public final MacAddress getInfo() {
        return getInfo;
    }

    public final void setInfo(MacAddress info) {
        this.getInfo = info;
    }

    public final SensorReadings getStatus() {
        return getStatus;
    }

    public final void setStatus(SensorReadings status) {
        this.getStatus = status;
    }

    public final ShortFieldElement getError() {
        return error;
    }

    public final void setError(ShortFieldElement error) {
        this.error = error;
    }

    public final List getResults() {
        return getResults;
    }

    public final void setResults(List results) {
        // The list is kept by reference, so later changes by the caller show through getResults.
        this.getResults = results;
    }
}
