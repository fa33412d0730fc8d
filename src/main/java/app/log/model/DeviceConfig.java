package app.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Device configuration record.
 */
public final class DeviceConfig {


    private ScopeSetting node;
    private ApDetails apDetails;
    private TimingElement timing;
    /**
     * Created on the first addDevice call. Until then getDeviceList returns null, not an empty
     * list.
     */
    private List deviceList = null;

    private String deviceName;
    private StatusFlags statusFlags;
    private ServiceDescriptor serviceDescriptor;
    private List events = null;
    private SwitchConnectionDetails detail;
    private ApDetection apDetection;
    private CcxDetails extraDetail;
    /**
     * Backs getSerial. Like every single-valued field here, it is null until set.
     */
    private String getSerial;
    private ContainmentPolicy containment;
    private BinaryBlob binaryBlob;
    private VendorSpecificDataBody vendorBody;
    private BinaryPayload state;
    private Telemetry configRecord;
    /**
     * Holds the WlanDetail behind getWlanDetail. It is unrelated to the events list returned by
     * getEvents.
     */
    private WlanDetail getEvents;
    private ChangeEntry changeEntry;
    private ByteArrayElement byteArray;
    /**
     * Backs getDeviceNames and addDeviceName. It is a second list, separate from deviceList, and
     * also null until the first add.
     */
    private List getDeviceList = null;
    private ByteCode byteCode;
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

    public final TimingElement getTiming() {
        return timing;
    }

    /**
     * @param p the timing to set
     */
    public final void setTiming(TimingElement p) {
        timing = p;
    }

    public final StatusFlags getStatusFlags() {
        return statusFlags;
    }

    /**
     * @param j the statusFlags to set
     */
    public final void setStatusFlags(StatusFlags j) {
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
     * Reads the field getDeviceList, which holds the names added by addDeviceName, not the ids
     * added by addDevice.
     */
    public final List getDeviceNames() {
        return getDeviceList;
    }

    /**
     * Lazily creates the names list on first use. Each call appends, so adding the same name twice
     * stores it twice.
     */
    public final void addDeviceName(String deviceName) {
        if (getDeviceList == null) {
            getDeviceList = new ArrayList();
        }
        getDeviceList.add(deviceName);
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

    public final ServiceDescriptor getServiceDescriptor() {
        return serviceDescriptor;
    }

    /**
     * @param n the serviceDescriptor to set
     */
    public final void setServiceDescriptor(ServiceDescriptor n) {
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
     * The BinaryPayload state is separate from the RogueApDetails returned by getNodeState.
     */
    public final BinaryPayload getState() {
        return state;
    }

    /**
     * @param q the state to set
     */
    public final void setState(BinaryPayload q) {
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
    public final ContainmentPolicy getContainment() {
        return containment;
    }

    /**
     * @param v the containment to set
     */
    public final void setContainment(ContainmentPolicy v) {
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
     * @return the getSerial
     */
    public final String getSerial() {
        return getSerial;
    }

    /**
     * @param e the getSerial to set
     */
    public final void setSerial(String e) {
        this.getSerial = e;
    }

    /**
     * @return the WLAN detail
     */
    public final WlanDetail getWlanDetail() {
        // Reads the field getEvents, which holds the WLAN detail, not the list behind getEvents().
        return getEvents;
    }

    /**
     * @param h the WLAN detail to set
     */
    public final void setWlanDetail(WlanDetail h) {
        getEvents = h;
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
    public final ByteArrayElement getByteArray() {
        return byteArray;
    }

    /**
     * @param l the byteArray to set
     */
    public final void setByteArray(ByteArrayElement l) {
        byteArray = l;
    }

    /**
     * @return the byteCode
     */
    public final ByteCode getByteCode() {
        return byteCode;
    }

    /**
     * @param m the byteCode to set
     */
    public final void setByteCode(ByteCode m) {
        byteCode = m;
    }

    /**
     * @return the node
     */
    public final ScopeSetting getNode() {
        return node;
    }

    /**
     * @param b the node to set
     */
    public final void setNode(ScopeSetting b) {
        this.node = b;
    }

    /**
     * @return the binaryBlob
     */
    public final BinaryBlob getBinaryBlob() {
        return binaryBlob;
    }

    /**
     * @param s the binaryBlob to set
     */
    public final void setBinaryBlob(BinaryBlob s) {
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
