package app.log.model;

/**
 * The signed offset carried by the TIME_OFFSET element; 0 until set.
 */
public final class TimeOffset extends BaseMessage {

    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }
}
