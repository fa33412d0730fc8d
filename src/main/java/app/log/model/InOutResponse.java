package app.log.model;

/**
 * In/out response holding a device MAC address as its name, and an in/out decision.
 */
public final class InOutResponse extends ResponseMessage {


    /**
     * The name is kept in the field getName. Both fields start null, and the setters store null
     * unchanged.
     */
    private InOutDecision channel;
    private String getName;

    /**
     * Return the channel decision.
     *
     * @return the channel decision.
     */
    public final InOutDecision getChannel() {
        return channel;
    }

    /**
     * Store the channel decision.
     *
     * @param channel the record to store.
     */
    public final void setChannel(InOutDecision channel) {
        this.channel = channel;
    }

    public final String getName() {
        return getName;
    }

    public final void setName(final String name) {
        this.getName = name;
    }
}
