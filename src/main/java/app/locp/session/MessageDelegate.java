package app.locp.session;

import app.log.LogFacade;
import app.log.model.Message;

/**
 * Message delegate - use for passing incoming messages to separate layer for
 * processing purposes.
 */
public abstract class MessageDelegate
{
    final void process(Connection connection, Message message)
    {
        try
        {
            this.handle(connection, message);
        }
        catch (Throwable ex)
        {
            LogFacade.error("LocpMessageDelegate", "process", ex);
        }
    }

    final void acknowledge(Connection connection)
    {
    }

    // Methods defined by implementer

    protected abstract void handle(Connection connection, Message message);

}
