/*
 * Read-only pair of a sensor address and an alert type, passed from SensorNode.offerAlert to the
 * alert listener thread.
 */
package net.norsavex.nmsp;

public final class Alert {

    private String address;
    private AlertType type;

    public Alert(String address, AlertType type) {
        this.address = address;
        this.type = type;
    }

    public final String getAddress() {
        return address;
    }

    public final AlertType getType() {
        return type;
    }

}
