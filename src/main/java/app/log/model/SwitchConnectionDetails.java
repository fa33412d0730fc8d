package app.log.model;

/**
 * The switch connection of a wired client: switch slot, port and the VLAN id. All default to 0.
 */
public final class SwitchConnectionDetails extends BaseMessage {

    private int slot;
    private int port;
    private int vlanId;

    public final int getSlot() {
        return slot;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final int getVlanId() {
        return vlanId;
    }

    public final void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }
}
