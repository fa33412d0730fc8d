/*
 * Outcome of a subscribe call: an enabled flag that starts false and a SubscribeResultCode state
 * that stays null until set.
 */
package app.log.model;

public final class SubscribeResult extends BaseMessage
{
    private boolean enabled;

    private SubscribeResultCode state;

    public final SubscribeResultCode getState()
    {
        return state;
    }

    public final void setState(SubscribeResultCode value)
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
