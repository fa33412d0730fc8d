/*
 * Drives an accepted connection from INIT through optional TLS setup to packet reading, choosing
 * its step by the connection's state. On the first readable or writable event it picks a plain or
 * TLS server endpoint. A ready endpoint gets a PacketReceiver and ACTIVE. One still negotiating
 * moves to HANDSHAKE and is checked again on each read event until ready.
 */
package app.channel.dispatch;

import app.log.LogFacade;

import java.io.IOException;
import java.nio.channels.SelectionKey;

final class ServerHandshakeHandler
implements ChannelHandler {
    private LocpTransportService service;
    private Connection connection;

    ServerHandshakeHandler(LocpTransportService service, Connection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void handleEvent(ChannelEventStatus status) {
        LogFacade.warn("ServerHandshakeHandler.handle-00(endPoint,status)", connection.getKey(), status);
        assert (status.channel() == this.connection.channel.getChannel()) : "Got Different Channel from Selection Key!";
        switch (this.connection.getState()) {
            case HANDSHAKE: {
                // Events that are neither readable nor writable only re-arm read interest.
                if (!(status.isReadable() | status.isWritable())) {
                    this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-08", this.connection));
                    break;
                }
                try {
                    // A ready endpoint replaces this handler with a PacketReceiver; otherwise read
                    // interest is re-armed and the state stays HANDSHAKE.
                    if (this.connection.endPoint.isReady()) {
                        PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                        this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-05", this.connection));
                        this.connection.setState(ConnectionState.ACTIVE);
                        break;
                    }
                    this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-06", this.connection));
                }
                catch (IOException e) {
                    LogFacade.error("Error in ServerHandshakeHandler(endPoint)", this.connection);
                    LogFacade.error("ServerHandshakeHandler","handle-07", e);
                    // An endpoint failure during the handshake marks the connection INACTIVE.
                    this.connection.setState(ConnectionState.INACTIVE);
                }
                break;
            }
            case INIT: {
                if (!(status.isReadable() | status.isWritable())) {
                    this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-04", this.connection));
                    break;
                }
                try {
                    // Plain I/O is used only when neither context was loaded; otherwise the
                    // unauthenticated context is used whenever it exists, so with both loaded the
                    // server uses unauthSslContext, and sslContext serves only when it is the sole
                    // one.
                    if (this.service.sslContext == null && this.service.unauthSslContext == null) {
                        this.connection.endPoint = IOChannel.openServer(this.connection);
                    } else if (this.service.unauthSslContext != null) {
                        this.connection.endPoint = TlsEndPoint.newServer(this.connection, this.service.unauthSslContext);
                    } else {
                        this.connection.endPoint = TlsEndPoint.newServer(this.connection, this.service.sslContext);
                    }
                    if (this.connection.endPoint.isReady()) {
                        PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                        this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-01", this.connection));
                        this.connection.setState(ConnectionState.ACTIVE);
                        break;
                    }
                    this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-02", this.connection));
                    this.connection.setState(ConnectionState.HANDSHAKE);
                }
                catch (IOException e) {
                    // The state is still INIT here, so the finally below turns it INACTIVE.
                    LogFacade.error("ServerHandshakeHandler","handle-03", e);
                }
                finally {
                    // Any exit from the try that left the state at INIT, such as an IOException or
                    // an unchecked throwable, becomes INACTIVE and is logged; paths that reached
                    // ACTIVE or HANDSHAKE are untouched.
                    if (this.connection.compareAndSetState(ConnectionState.INIT, ConnectionState.INACTIVE)) {
                        LogFacade.error("Error in ServerHandshakeHandler(endPoint)", this.connection);
                    }
                }
                break;
            }
            case ACTIVE: {
                // An event while already ACTIVE re-installs a PacketReceiver in place of this
                // handler.
                PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ServerHandshakeHandler", "handle-09", this.connection));
                break;
            }
        }
    }

}
