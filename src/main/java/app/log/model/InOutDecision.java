package app.log.model;

/**
 * In/out decision entry holding a channel status and a policy decision.
 */
public final class InOutDecision extends BaseMessage {

    /**
     * Both fields are null until set, and the setters store whatever they get, including null.
     * Readers of getState and getPolicy must allow for null.
     */
    private ChannelStatus state;
    private PolicyDecision policy;

    /**
     * Return the channel status.
     *
     * @return the channel status.
     */
    public final ChannelStatus getState() {
        return state;
    }

    /**
     * Store the channel status.
     *
     * @param state the channel status to store.
     */
    public final void setState(ChannelStatus state) {
        this.state = state;
    }

    /**
     * Return the channel policy decision.
     *
     * @return the channel policy decision.
     */
    public final PolicyDecision getPolicy() {
        return policy;
    }

    /**
     * Store the channel policy decision.
     *
     * @param policy the channel policy decision to store.
     */
    public final void setPolicy(PolicyDecision policy) {
        this.policy = policy;
    }
}
