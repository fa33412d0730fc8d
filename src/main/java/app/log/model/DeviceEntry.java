package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One device entry of an information or device info message, with the detail elements read for it.
 */
public final class DeviceEntry {


    private CategoryScope node;
    private ApDetails apDetails;
    private BatteryStatus batteryStatus;
    /**
     * Created on the first addDevice call. Until then getDeviceList returns null, not an empty
     * list.
     */
    private List deviceList = null;

    private String deviceName;
    private Ieee80211Details ieee80211Details;
    private MobilityDetails mobilityDetails;
    private List mobilityDetailsV2 = null;
    private SwitchConnectionDetails switchConnectionDetails;
    private ApDetection apDetection;
    private CcxDetails extraDetail;
    /**
     * Backs getSerial. Like every single-valued field here, it is null until set.
     */
    private String serial;
    private RogueClientDetails containment;
    private EmergencyData binaryBlob;
    private VendorSpecificDataBody vendorBody;
    private OpaquePayload state;
    private Telemetry configRecord;
    /**
     * Holds the WlanDetail behind getWlanDetail. It is unrelated to the mobilityDetailsV2 list returned
     * by getMobilityDetailsV2.
     */
    private WlanDetail wlanDetail;
    private ChangeEntry changeEntry;
    private CcxServices byteArray;
    /**
     * Backs getDeviceNames and addDeviceName. It is a second list, separate from deviceList, and
     * also null until the first add.
     */
    private List deviceNames = null;
    private E2eDetails byteCode;
    private WlanSecurityConfig securityConfig;
    private RogueApDetails rogueApDetails;

    public final ApDetails getApDetails() {
        return apDetails;
    }

    /**
     * @param r the apDetails to set
     */
    public final void setApDetails(ApDetails r) {
        apDetails = r;
    }

    public final BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * @param p the batteryStatus to set
     */
    public final void setBatteryStatus(BatteryStatus p) {
        batteryStatus = p;
    }

    public final Ieee80211Details getIeee80211Details() {
        return ieee80211Details;
    }

    /**
     * @param j the ieee80211Details to set
     */
    public final void setIeee80211Details(Ieee80211Details j) {
        this.ieee80211Details = j;
    }

    /**
     * @return the deviceList - might be null!
     */
    public final List getDeviceList() {
        // Returns the live list, not a copy, so callers that modify it change this config.
        return deviceList;
    }

    /**
     * @param deviceId the device id (name) to add
     */
    public final void addDevice(String deviceId) {
        // The list is created lazily on the first add. Null ids are accepted and stored as
        // elements.
        if (deviceList == null) {
            deviceList = new ArrayList();
        }
        deviceList.add(deviceId);
    }

    /**
     * Returns the names added by addDeviceName, not the ids added by addDevice.
     */
    public final List getDeviceNames() {
        return deviceNames;
    }

    /**
     * Lazily creates the names list on first use. Each call appends, so adding the same name twice
     * stores it twice.
     */
    public final void addDeviceName(String deviceName) {
        if (deviceNames == null) {
            deviceNames = new ArrayList();
        }
        deviceNames.add(deviceName);
    }

    public final String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the single device name, independent of the list filled by addDeviceName.
     */
    public final void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    public final MobilityDetails getMobilityDetails() {
        return mobilityDetails;
    }

    /**
     * @param n the mobilityDetails to set
     */
    public final void setMobilityDetails(MobilityDetails n) {
        mobilityDetails = n;
    }

    /**
     * @return the mobilityDetailsV2 - might be null!
     */
    public final List getMobilityDetailsV2() {
        // Returns the live list, or null if addMobilityDetailsV2 was never called.
        return mobilityDetailsV2;
    }

    /**
     * @param h the event to add
     */
    public final void addMobilityDetailsV2(MobilityDetailsV2 h) {
        // The list is created lazily on the first add. Elements are MobilityDetailsV2
        // instances, and null is stored as given.
        if (mobilityDetailsV2 == null) {
            mobilityDetailsV2 = new ArrayList();
        }
        mobilityDetailsV2.add(h);
    }

    /**
     * The OpaquePayload state is separate from the RogueApDetails returned by getRogueApDetails.
     */
    public final OpaquePayload getState() {
        return state;
    }

    /**
     * @param q the state to set
     */
    public final void setState(OpaquePayload q) {
        state = q;
    }

    /**
     * @return the rogueApDetails
     */
    public final RogueApDetails getRogueApDetails() {
        return rogueApDetails;
    }

    /**
     * @param t the rogueApDetails to set
     */
    public final void setRogueApDetails(RogueApDetails t) {
        this.rogueApDetails = t;
    }

    /**
     * @return the apDetection
     */
    public final ApDetection getApDetection() {
        return apDetection;
    }

    /**
     * @param u the apDetection to set
     */
    public final void setApDetection(ApDetection u) {
        apDetection = u;
    }

    /**
     * @return the containment
     */
    public final RogueClientDetails getContainment() {
        return containment;
    }

    /**
     * @param v the containment to set
     */
    public final void setContainment(RogueClientDetails v) {
        containment = v;
    }

    /**
     * @return the securityConfig
     */
    public final WlanSecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    /**
     * @param i the securityConfig to set
     */
    public final void setSecurityConfig(WlanSecurityConfig i) {
        securityConfig = i;
    }

    /**
     * @return the switchConnectionDetails
     */
    public final SwitchConnectionDetails getSwitchConnectionDetails() {
        return switchConnectionDetails;
    }

    /**
     * @param g the switchConnectionDetails to set
     */
    public final void setSwitchConnectionDetails(SwitchConnectionDetails g) {
        switchConnectionDetails = g;
    }

    /**
     * @return the extraDetail
     */
    public final CcxDetails getExtraDetail() {
        return extraDetail;
    }

    /**
     * @param r1 the extraDetail to set
     */
    public final void setExtraDetail(CcxDetails r1) {
        extraDetail = r1;
    }

    /**
     * @return the serial
     */
    public final String getSerial() {
        return serial;
    }

    /**
     * @param e the serial to set
     */
    public final void setSerial(String e) {
        this.serial = e;
    }

    /**
     * @return the WLAN detail
     */
    public final WlanDetail getWlanDetail() {
        // The WLAN detail, not the list behind getMobilityDetailsV2().
        return wlanDetail;
    }

    /**
     * @param h the WLAN detail to set
     */
    public final void setWlanDetail(WlanDetail h) {
        wlanDetail = h;
    }

    /**
     * @return the configRecord
     */
    public final Telemetry getConfigRecord() {
        return configRecord;
    }

    /**
     * @param k the configRecord to set
     */
    public final void setConfigRecord(Telemetry k) {
        configRecord = k;
    }

    /**
     * @return the byteArray
     */
    public final CcxServices getByteArray() {
        return byteArray;
    }

    /**
     * @param l the byteArray to set
     */
    public final void setByteArray(CcxServices l) {
        byteArray = l;
    }

    /**
     * @return the byteCode
     */
    public final E2eDetails getByteCode() {
        return byteCode;
    }

    /**
     * @param m the byteCode to set
     */
    public final void setByteCode(E2eDetails m) {
        byteCode = m;
    }

    /**
     * @return the node
     */
    public final CategoryScope getNode() {
        return node;
    }

    /**
     * @param b the node to set
     */
    public final void setNode(CategoryScope b) {
        this.node = b;
    }

    /**
     * @return the binaryBlob
     */
    public final EmergencyData getBinaryBlob() {
        return binaryBlob;
    }

    /**
     * @param s the binaryBlob to set
     */
    public final void setBinaryBlob(EmergencyData s) {
        binaryBlob = s;
    }

    /**
     * @return the vendorBody
     */
    public final VendorSpecificDataBody getVendorBody() {
        return vendorBody;
    }

    /**
     * @param w the vendorBody to set
     */
    public final void setVendorBody(VendorSpecificDataBody w) {
        vendorBody = w;
    }

    /**
     * @return the changeEntry
     */
    public final ChangeEntry getChangeEntry() {
        return changeEntry;
    }

    /**
     * @param x the changeEntry to set
     */
    public final void setChangeEntry(ChangeEntry x) {
        changeEntry = x;
    }


}
