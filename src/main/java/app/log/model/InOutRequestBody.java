/*
 * Mutable holder for one in/out request: AP details, RSSI measurements, a MAC address string and a
 * transmit power. Each field is set and read on its own, with no validation and no link between
 * them.
 */
package app.log.model;

/**
 * In-out request.
 */
public final class InOutRequestBody extends RequestMessage {


    /**
     * All four fields start null until set.
     */
    private ApDetails apDetails;
    private RssiMeasurements rssiMeasurements;
    private String macAddress;
    private TransmitPower transmitPower;

    public final ApDetails getApDetails() {
        return apDetails;
    }

    /**
     * Stores the reference passed in, so later changes to that object show through getApDetails.
     */
    public final void setApDetails(ApDetails apDetails) {
        this.apDetails = apDetails;
    }

    public final RssiMeasurements getRssiMeasurements() {
        return rssiMeasurements;
    }

    public final void setRssiMeasurements(RssiMeasurements rssiMeasurements) {
        this.rssiMeasurements = rssiMeasurements;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    /**
     * Accepts any string, null included, since the address format is not checked.
     */
    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * @return the transmitPower
     */
    public final TransmitPower getTransmitPower() {
        return transmitPower;
    }

    /**
     * @param transmitPower the transmitPower to set
     */
    public final void setTransmitPower(TransmitPower transmitPower) {
        this.transmitPower = transmitPower;
    }


}
