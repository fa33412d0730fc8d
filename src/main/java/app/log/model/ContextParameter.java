package app.log.model;

/**
 * A context parameter, kept as the raw bytes of the CONTEXT_PARAMETER element.
 */
public final class ContextParameter extends BaseMessage {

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
