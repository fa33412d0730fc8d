/*
 * Handles accept events on the service's listening socket: each event accepts a client, makes it
 * non-blocking, wraps it in a TcpChannel bound to the service's dispatcher and passes it to the
 * service's listener.
 */
package app.channel.dispatch;

import app.log.LogFacade;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * Accepts one pending client per event, hands its channel to the acceptor, then re-sets accept
 * interest so the next pending client raises another event.
 */
final class AcceptHandler implements ChannelHandler {
    private LocpTransportService service;

    AcceptHandler(LocpTransportService transportService) {
        this.service = transportService;
    }

    @Override
    @SuppressWarnings("unused")
	public final void handleEvent(ChannelEventStatus status) {
        LogFacade.warn("AcceptHandler.handle-00(status)", status);
        assert (status.channel() == this.service.serverChannel) : "Got Different Channel from Selection Key!";
        try {
            SocketChannel clientChannel;
            clientChannel = this.service.serverChannel.accept();
            clientChannel.configureBlocking(false);
            TcpChannel ch = new TcpChannel(clientChannel, this.service.dispatcher);
            this.service.acceptor.onChannel(ch);
        } catch (IOException e) {
            LogFacade.error("LocpTransportService.AcceptHandler", "handle", e);
        } finally {
            // Runs in finally so accept interest is restored even when accept or setup throws;
            // this error handler has no connection, so a failure here is only logged.
            this.service.dispatcher.setInterestOps(this.service.serverChannel, SelectionKey.OP_ACCEPT, new ContextErrorHandler(this.service, "LocpTransportService.AcceptHandler", "handle"));
        }
    }
}
