package app.log.model;

/**
 * The frame count of the DIRECTED_STATS element; 0 until set.
 */
public final class TrafficCounter extends BaseMessage {

    private long count;

    public final long getCount() {
        return count;
    }

    public final void setCount(long count) {
        this.count = count;
    }
}
