package app.locp.session;

final class TargetSlot
{
    SlotState state;
    ReplyHandler connection;
    RetryTimeoutTask timeoutTask;

    TargetSlot(Connection connection, SlotState state)
    {
        this.state = state;
        this.connection = null;
        this.timeoutTask = null;
    }
    
    final void reset()
    {
        this.state = SlotState.NOT_USED;
        this.connection = null;
        this.timeoutTask = null;
    }
}
