package app.log.model;

/**
 * In/out response holding a device MAC address as its name, and an in/out decision.
 */
public final class InOutResponse extends ResponseMessage {


    /**
     * Both fields start null, and the setters store null unchanged.
     */
    private InOutDecision decision;
    private String name;

    /**
     * Return the in/out decision.
     *
     * @return the in/out decision.
     */
    public final InOutDecision getDecision() {
        return decision;
    }

    /**
     * Store the in/out decision.
     *
     * @param decision the decision to store.
     */
    public final void setDecision(InOutDecision decision) {
        this.decision = decision;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }
}
