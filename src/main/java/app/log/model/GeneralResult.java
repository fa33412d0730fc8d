package app.log.model;

/**
 * The result code of the GENERAL_RESULT element; 0 until set.
 */
public final class GeneralResult extends BaseMessage {

    private int code;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
