package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One device entry of an information or device info message, with the detail elements read for it.
 */
public final class DeviceEntry {


    private CategoryScope node;
    private ApDetails apDetails;
    private BatteryStatus timing;
    /**
     * Created on the first addDevice call. Until then getDeviceList returns null, not an empty
     * list.
     */
    private List deviceList = null;

    private String deviceName;
    private Ieee80211Details statusFlags;
    private MobilityDetails serviceDescriptor;
    private List events = null;
    private SwitchConnectionDetails detail;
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
     * Holds the WlanDetail behind getWlanDetail. It is unrelated to the events list returned by
     * getEvents.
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
    private RogueApDetails nodeState;

    public final ApDetails getApDetails() {
        return apDetails;
    }

    /**
     * @param r the apDetails to set
     */
    public final void setApDetails(ApDetails r) {
        apDetails = r;
    }

    public final BatteryStatus getTiming() {
        return timing;
    }

    /**
     * @param p the timing to set
     */
    public final void setTiming(BatteryStatus p) {
        timing = p;
    }

    public final Ieee80211Details getStatusFlags() {
        return statusFlags;
    }

    /**
     * @param j the statusFlags to set
     */
    public final void setStatusFlags(Ieee80211Details j) {
        this.statusFlags = j;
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

    public final MobilityDetails getServiceDescriptor() {
        return serviceDescriptor;
    }

    /**
     * @param n the serviceDescriptor to set
     */
    public final void setServiceDescriptor(MobilityDetails n) {
        serviceDescriptor = n;
    }

    /**
     * @return the events - might be null!
     */
    public final List getEvents() {
        // Returns the live list, or null if addEvent was never called.
        return events;
    }

    /**
     * @param h the event to add
     */
    public final void addEvent(MobilityDetailsV2 h) {
        // The list is created lazily on the first add. Elements are MobilityDetailsV2
        // instances, and null is stored as given.
        if (events == null) {
            events = new ArrayList();
        }
        events.add(h);
    }

    /**
     * The OpaquePayload state is separate from the RogueApDetails returned by getNodeState.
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
     * @return the nodeState
     */
    public final RogueApDetails getNodeState() {
        return nodeState;
    }

    /**
     * @param t the nodeState to set
     */
    public final void setNodeState(RogueApDetails t) {
        this.nodeState = t;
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
     * @return the detail
     */
    public final SwitchConnectionDetails getDetail() {
        return detail;
    }

    /**
     * @param g the detail to set
     */
    public final void setDetail(SwitchConnectionDetails g) {
        detail = g;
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
        // The WLAN detail, not the list behind getEvents().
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
