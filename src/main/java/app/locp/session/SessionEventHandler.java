package app.locp.session;

import app.channel.dispatch.ChannelListener;
import app.channel.dispatch.EndPointChannel;

/**
 * Takes each channel the listener accepts: registers a server-side session connection for it and
 * hands it to the transport for the TLS handshake.
 */
final class SessionEventHandler implements ChannelListener
{
    private final SessionManager manager;

    SessionEventHandler(SessionManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onChannel(EndPointChannel channel)
    {
        Connection connection = new Connection(channel);
        // The client's software version is not known, so no cipher rule is guessed from it.
        connection.markVersionKnown(true);
        if (manager.context.addIfAbsent(connection) == null)
        {
            connection.close();
            return;
        }
        manager.context.transportService.finishAccept(connection);
    }
}
