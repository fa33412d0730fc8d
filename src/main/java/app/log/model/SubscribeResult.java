package app.log.model;

/**
 * enabled defaults to false and state to null until their setters run.
 */
public final class SubscribeResult extends BaseMessage
{
    private boolean enabled;

    private StateEnum state;

    public final StateEnum getState()
    {
        return state;
    }

    public final void setState(StateEnum value)
    {
        state = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value)
    {
        enabled = value;
    }
}
