package app.log.model;

/**
 * IDS content, kept as the raw bytes of the IDS_CONTENT element.
 */
public final class IdsContent extends BaseMessage {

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
