/*
 * Holds one slot's state, reply handler and retry timeout task; reset returns the slot to NOT_USED
 * and clears both references.
 */
package app.locp.session;

final class TargetSlot
{
    SlotState state;
    ReplyHandler replyHandler;
    RetryTimeoutTask timeoutTask;

    TargetSlot(Connection connection, SlotState state)
    {
        this.state = state;
        this.replyHandler = null;
        this.timeoutTask = null;
    }
    
    final void reset()
    {
        this.state = SlotState.NOT_USED;
        this.replyHandler = null;
        this.timeoutTask = null;
    }
}
