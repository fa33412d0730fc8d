package app.log.model;

/**
 * Tag system data, kept as the raw bytes of the TAG_SYSTEM element.
 */
public final class TagSystem extends BaseMessage {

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
