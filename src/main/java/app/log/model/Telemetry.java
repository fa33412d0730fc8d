package app.log.model;

/**
 * Telemetry data of a tag, kept as the raw bytes of the TELEMETRY element.
 */
public final class Telemetry extends BaseMessage {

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
