/*
 * Drives an outgoing connection from TCP connect through optional TLS setup to packet reading,
 * choosing its step by the connection's state. LocpTransportService.connect registers this handler
 * for OP_CONNECT with the state at INIT. Once the connect completes it picks a TLS or plain
 * endpoint. A ready endpoint gets a PacketReceiver and ACTIVE, while one still negotiating moves
 * to HANDSHAKE and waits for read events. Any path that leaves the state INACTIVE closes the
 * connection before returning.
 */
package app.channel.dispatch;

import app.log.LogFacade;
import net.norsavex.nmsp.Alert;
import net.norsavex.nmsp.AlertType;
import net.norsavex.nmsp.SensorNode;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

final class ConnectHandler
implements ChannelHandler {
    private LocpTransportService service;
    private Connection connection;

    ConnectHandler(LocpTransportService service, Connection connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void handleEvent(ChannelEventStatus status) {
    	LogFacade.warn("ConnectHandler.handle-00(target,status)",this.connection.getKey(), status);
        assert (status.channel() == this.connection.channel.getChannel()) : "Got Different Channel from Selection Key!";
        try {
            switch (this.connection.getState()) {
                case HANDSHAKE: {
                    // The handshake only goes on after a readable or writable event; any other
                    // event just re-arms read interest and keeps the HANDSHAKE state.
                    if (!(status.isReadable() | status.isWritable())) {
                        this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-10", this.connection));
                        break;
                    }

                    try {
                        // When the endpoint reports ready, this handler is replaced by a
                        // PacketReceiver and the connection goes ACTIVE; otherwise read interest
                        // is re-armed for another try.
                        if (this.connection.endPoint.isReady()) {
                            PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                            this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-07", this.connection));

                            this.connection.setState(ConnectionState.ACTIVE);
                        } else {
                            this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-08", this.connection));
                        }
                    }
                    catch (IOException e) {
                        LogFacade.error("Error in ConnectHandler(endPoint)", this.connection);
                        LogFacade.error("ConnectHandler","handle-09", e);
                        // INACTIVE makes the outer finally close the connection.
                        this.connection.setState(ConnectionState.INACTIVE);
                    }
                    break;
                }
                case INIT: {
                    // Only an OP_CONNECT event can complete the connect; other events leave the
                    // state at INIT.
                    if (!status.isConnectable()) break;
                    try {
                        // finishConnect returning false means the connect is still pending; the
                        // state then stays INIT and the finally below logs it.
                        if (((SocketChannel)this.connection.channel.getChannel()).finishConnect()) {
                            //check for channel is authenticate or not
                            if (!this.connection.isSecure() && this.service.sslContext != null && !(this.connection.isTrackingEnabled() && this.connection.isRetryEnabled())) {
                            	// Retry selects the unauthenticated contexts. isSha2Supported chooses
                            	// the SHA-2 variant in both branches.
                            	if (this.connection.isRetryEnabled()) {
                            		boolean sha2Supported = this.connection.isSha2Supported();
                            		LogFacade.warn(new StringBuilder("ConnectHandler.handle unauthenticated INIT : key=")
                            				.append(connection.getKey()).append(" sha2Supported=").append(sha2Supported ? "true": "false")
                            				.append(" softwareVersion=").append(connection.getSoftwareVersion()).toString());
                            		this.connection.endPoint = TlsEndPoint.newClient(this.connection, sha2Supported ? this.service.unauthSha2SslContext : this.service.unauthSslContext);
                            	}
                            	else {
                            		boolean sha2Supported = this.connection.isSha2Supported();
                            		LogFacade.warn(new StringBuilder("ConnectHandler.handle INIT : key=")
                            				.append(connection.getKey()).append(" sha2Supported=").append(sha2Supported ? "true": "false")
                            				.append(" softwareVersion=").append(connection.getSoftwareVersion()).toString());
                            		this.connection.endPoint = TlsEndPoint.newClient(this.connection, sha2Supported ? this.service.sha2SslContext : this.service.sslContext);
                            	}
                            } else {
                                // The plain endpoint is used when the connection reports secure,
                                // when no sslContext was loaded, or when tracking and retry are
                                // both enabled; for example retry on with tracking off takes the
                                // unauthenticated TLS branch above.
                                this.connection.endPoint = IOChannel.openClient(this.connection);
                            }
                            // A ready endpoint goes straight to ACTIVE with a PacketReceiver, as
                            // in the HANDSHAKE case; one still negotiating waits in HANDSHAKE for
                            // read events.
                            if (this.connection.endPoint.isReady()) {
                                PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                                this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-01", this.connection));
                                this.connection.setState(ConnectionState.ACTIVE);
                            } else {
                                this.connection.channel.setInterestOps(SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-02", this.connection));
                                this.connection.setState(ConnectionState.HANDSHAKE);
                            }
                        }
                    }
                    catch (ConnectException e) {
                        // These specific exceptions are subclasses of IOException, so they must be
                        // caught before it; a refused connection or missing route raises a
                        // RECONNECT alert for the host and leaves the state at INIT.
                        LogFacade.error("ConnectHandler", "handle-03", e);
                        System.out.println("ConnectionException on transport layer endpoint: " + connection.getKey().getHost());
                        Alert alert = new Alert(connection.getKey().getHost(), AlertType.RECONNECT);
                        SensorNode.offerAlert(alert);
                    }
                    catch (NoRouteToHostException e) {
                        LogFacade.error("ConnectHandler", "rb-handle", e);
                        Alert alert = new Alert(connection.getKey().getHost(), AlertType.RECONNECT);
                        SensorNode.offerAlert(alert);
                    }
                    catch (ClosedChannelException e) {
                        // A closed channel is only logged; the state stays INIT.
                        LogFacade.error("ConnectHandler", "handle-04", e);
                    }
                    catch (IOException e) {
                        LogFacade.error("ConnectHandler", "handle-05", e);
                        // INACTIVE closes the socket below, and the keep-alive then reconnects.
                        this.connection.setState(ConnectionState.INACTIVE);
                    }
                    finally {
                        // Reached on every INIT pass that did not move to HANDSHAKE, ACTIVE or
                        // INACTIVE, including a pending finishConnect and the three exceptions
                        // above that keep INIT.
                        if (this.connection.getState() == ConnectionState.INIT) {
                            LogFacade.error("Error in ConnectHandler(" + this.connection.getKey().getHost() + ")", this.connection);
                        }
                    }
                    break;
                }
                // An event arriving while already ACTIVE re-installs a PacketReceiver in place of
                // this handler.
                case ACTIVE: {
                    PacketReceiver receiver = new PacketReceiver(this.connection, this.service.packetQueue);
                    this.connection.channel.register(receiver, SelectionKey.OP_READ, new ContextErrorHandler(this.service, "ConnectHandler", "handle-11", this.connection));
                    break;
                }
            }
        }
        finally {
            // Runs for every state, so INACTIVE set by the IOException branches above closes the
            // socket here.
            if (this.connection.getState() == ConnectionState.INACTIVE) {
                this.connection.close();
            }
        }
    }

}
