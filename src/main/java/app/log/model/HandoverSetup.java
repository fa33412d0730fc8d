/*
 * Holds AP handover settings: the AP's MacAddress, a slot id, an AP type and four RSSI thresholds,
 * with plain getters and setters that store values unchanged. toString turns the stored values
 * into tag-style text for logging.
 */
package app.log.model;

public final class HandoverSetup extends BaseMessage {

    private MacAddress apMacAddress;
    /**
     * A signed byte; a slot number above 127 reads back negative.
     */
    private byte slotId;
    /** @see ApType */
    private ApType apType;
    /**
     * The four RSSI values are Java bytes, so each is signed and limited to -128..127; a larger
     * int must be narrowed by the caller before setting.
     */
    private byte rssiSafe;
    private byte rssiHot1;
    private byte rssiHot2;
    private byte rssiHot3;

    public final MacAddress getApMacAddress() {
        return apMacAddress;
    }
    public final void setApMacAddress(final MacAddress apMacAddress) {
        this.apMacAddress = apMacAddress;
    }
    public final byte getSlotId() {
        return slotId;
    }
    public final void setSlotId(final byte slotId) {
        this.slotId = slotId;
    }
    public final ApType getApType() {
        return apType;
    }
    public final void setApType(final ApType apType) {
        this.apType = apType;
    }
    public final byte getRssiSafe() {
        return rssiSafe;
    }
    public final void setRssiSafe(final byte rssiSafe) {
        this.rssiSafe = rssiSafe;
    }
    public final byte getRssiHot1() {
        return rssiHot1;
    }
    public final void setRssiHot1(final byte rssiHot1) {
        this.rssiHot1 = rssiHot1;
    }
    public final byte getRssiHot2() {
        return rssiHot2;
    }
    public final void setRssiHot2(final byte rssiHot2) {
        this.rssiHot2 = rssiHot2;
    }
    public final byte getRssiHot3() {
        return rssiHot3;
    }
    public final void setRssiHot3(final byte rssiHot3) {
        this.rssiHot3 = rssiHot3;
    }
    @Override
    public final String toString() {
        // Appends in a fixed order: an opening tag line, one self-closing tag line per value it
        // lists, and a closing tag with no trailing newline; a null field prints as "null".
        final StringBuffer buffer = new StringBuffer();
        buffer.append("<APHandoverSetup> \n");
        buffer.append("<APMacAddress = " + apMacAddress + " /> \n");
        buffer.append("<SlotId = " + slotId + " /> \n");
        buffer.append("<APType = " + apType + " /> \n");
        buffer.append("<RSSISafe = " + rssiSafe + " /> \n");
        buffer.append("<RSSIHot1 = " + rssiHot1 + " /> \n");
        buffer.append("<RSSIHoy2 = " + rssiHot2 + " /> \n");
        buffer.append("</APHandoverSetup>");
        return buffer.toString();
    }

}
