package app.log.model;

/**
 * Emergency data, kept as the raw bytes of the EMERGENCY element.
 */
public final class EmergencyData extends BaseMessage {

    /**
     * Stored and returned by reference; no copy is taken.
     */
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData( byte[] data ) {
        this.data = data;
    }

}
