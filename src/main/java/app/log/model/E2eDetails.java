package app.log.model;

/**
 * The one-byte code of the E2E_DETAILS element; 0 until set.
 */
public final class E2eDetails extends BaseMessage {

    private byte code;

    public final byte getCode() {
        return code;
    }

    public final void setCode(byte code) {
        this.code = code;
    }
}
