/*
 * Message naming one access point radio interface by MAC address, slot byte and antenna byte, with
 * a tag-like toString.
 */
package app.log.model;

public final class ApInterface extends BaseMessage {

    private MacAddress apMac;
    
    private byte slotId;
    
    private byte antenna;

    public final MacAddress getApMac() {
        return apMac;
    }
    
    public final void setApMac(MacAddress apMac) {
        this.apMac = apMac;
    }
    
    public final byte getSlotId() {
        return slotId;
    }
    
    public final void setSlotId(byte slotId) {
        this.slotId = slotId;
    }
    
    public final byte getAntenna() {
        return antenna;
    }
    
    public final void setAntenna(byte antenna) {
        this.antenna = antenna;
    }
    
    final public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<APInterface> \n");
        
        // apMac must be set before toString, or it throws NullPointerException; the byte fields
        // print as signed decimals, so a stored 0xFF shows as -1.
        sb.append("APMacAddress =" + apMac.getAddress() + "/> \n");
        sb.append("IfSlotId =" + slotId + "/> \n");
        sb.append("Antenna =" + antenna + "/> \n");
        
        sb.append("</APInterface>");
        
        return sb.toString();
    }
}
