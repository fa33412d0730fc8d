/*
 * Holds a byte array, kept and returned as given, never copied.
 */
package app.log.model;

public final class OpaquePayload extends BaseMessage {

    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData( byte[] data ) {
        this.data = data;
    }

}
