/*
 * Sets up the LOCP socket layer: start creates the event dispatcher, loads the TLS contexts unless
 * plain mode is configured, and may open a non-blocking listening socket served by AcceptHandler.
 * connect opens outgoing connections handled by ConnectHandler, and finishAccept hands accepted
 * ones to ServerHandshakeHandler. Both paths end by installing a PacketReceiver that feeds the
 * shared packet queue. The package-private fields are read directly by those handlers, so start
 * must run before connect, finishAccept or stop.
 */
package app.channel.dispatch;

import app.core.SystemProperties;
import a.a.b.config.ConfigSetting;
import a.a.c.kafka.ConfigKey;
import a.a.c.kafka.KafkaPublisher;
import app.log.LogFacade;
import locp.support.LocpLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;

public class LocpTransportService {
    /**
     * The four contexts stay null in plain mode, and the handshake handlers then use a plain
     * IOChannel endpoint.
     */
    SSLContext sslContext = null;
    SSLContext sha2SslContext = null;
	SSLContext unauthSslContext = null;
    SSLContext unauthSha2SslContext = null;
    ChannelEventDispatcherImpl dispatcher = null;

    private boolean tlsEnabled = true;

    PacketQueue packetQueue = null;
    ChannelListener acceptor = null;
    /**
     * Stays null unless the listener setting is on and an acceptor was supplied.
     */
    ServerSocketChannel serverChannel = null;
    private int port;
    private SslContextProvider sslContextProvider;

    public LocpTransportService(SslContextProvider sslContextProvider, PacketQueue packetQueue, ChannelListener acceptor) {
        this.sslContextProvider = sslContextProvider;
        this.packetQueue = packetQueue;
        this.acceptor = acceptor;

        // whether use tls or not
        if (SystemProperties.getInstance().getBoolean(ConfigSetting.USE_PLAIN_NMSP)) {
            tlsEnabled = false;
        }
    }

    public final void start() {
        try {
            dispatcher = new ChannelEventDispatcherImpl();
            if (tlsEnabled) {
                sslContext = sslContextProvider.getSslContext();
                sha2SslContext = sslContextProvider.getSha2SslContext();
                unauthSslContext = sslContextProvider.getUnauthSslContext();
                unauthSha2SslContext = sslContextProvider.getUnauthSha2SslContext();
            }
            dispatcher.start();
            // whether acceptor or not
            if (SystemProperties.getInstance().getBoolean(ConfigSetting.ENABLE_NMSP_LISTENER) && acceptor != null) {
                port = KafkaPublisher.resolvePort(ConfigKey.NMSP_TLS_PORT, 16113);
                serverChannel = ServerSocketChannel.open();
                serverChannel.configureBlocking(false);
                serverChannel.socket().bind(new InetSocketAddress(port));
                LogFacade.debug("Listening for incoming LOCP connections on: ", serverChannel.socket());
                // AcceptHandler re-arms OP_ACCEPT after each client, so this one registration
                // keeps accepting.
                dispatcher.register(serverChannel, new AcceptHandler(this), SelectionKey.OP_ACCEPT, new ContextErrorHandler(this, "LocpTransportService", "init"));
            }
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged without being declared on start.
            throw LocpTransportService.rethrow(throwable);
        }
    }

    public final void stop() {
        // Requires start to have run; dispatcher is null before that.
        dispatcher.stop();
    }

    public final void connect(Connection connection) throws IOException {
        // A connection that is ACTIVE, in HANDSHAKE or INACTIVE is closed before being reset to
        // INIT, so a reconnect never leaves the old socket open. One already INIT is not closed here.
        if (connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE) || connection.compareAndSetState(ConnectionState.HANDSHAKE, ConnectionState.INACTIVE) || connection.getState() == ConnectionState.INACTIVE) {
            connection.close();
        }
        connection.setState(ConnectionState.INIT);
        SocketChannel channel = SocketChannel.open();
        try {
            channel.configureBlocking(false);
            connection.channel = new TcpChannel(channel, dispatcher);
            connection.channel.setConnection(connection);
            // A non-blocking connect usually returns before completion. ConnectHandler completes
            // it on OP_CONNECT.
            channel.connect(connection.address);
            dispatcher.register(channel, new ConnectHandler(this, connection), SelectionKey.OP_CONNECT, new ContextErrorHandler(this, "LocpTransportService", "initiateConnection", connection));
        } catch (Throwable throwable) {
            // On any failure both the new socket and the connection are closed before the
            // throwable propagates; the rethrow needs no broader throws clause because only
            // IOException or unchecked throwables can reach here.
            channel.close();
            connection.close();
            throw throwable;
        }
    }

    public final void finishAccept(Connection connection) {
        // Callers must supply an INIT connection whose channel is already set; these checks only
        // run with assertions enabled.
        assert (connection.getState() == ConnectionState.INIT) : ("Invalid status for finishAccept " + connection);
        assert (connection.channel != null) : "Null transport for finishAccept";
        // Installs the server handshake handler with read interest.
        connection.channel.register(new ServerHandshakeHandler(this, connection), SelectionKey.OP_READ, new ContextErrorHandler(this, "LocpTransportService", "finishAccept", connection));
    }

    public static void closeEndPoint(Connection connection) {
        connection.close();
    }

    /**
     * Returns the total bytes written across all fragments, or 0 when the connection is not
     * ACTIVE. After an IOException the count covers only fragments written before the failure:
     * with three fragments, the first writing 100 bytes and the second throwing, it returns 100.
     * Only the caller that flips ACTIVE to INACTIVE logs the error.
     */
    public static int send(Connection connection, ByteBuffer message, byte priority) {
        int totalWritten = 0;
        if (connection.getState() != ConnectionState.ACTIVE) {
            return 0;
        }
        List packets = connection.fragment(message, priority);
        try {
            LocpPacket packet;
            ByteBuffer buffer;
            int bytesWritten;
            for (Iterator i = packets.iterator(); i.hasNext(); totalWritten += bytesWritten) {
                packet = (LocpPacket)i.next();
                buffer = packet.serialize();
                bytesWritten = connection.endPoint.write(buffer);

                if (SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG) || SystemProperties.getInstance().getBoolean(ConfigSetting.ENABLE_NMSP_DEBUG)) {
                	LogFacade.warn("Sent LOCP Packet (endPoint,bytesSent,now)", connection.getKey(), bytesWritten, System.currentTimeMillis());
                	LocpLog.log("OUT - ", packet);
                }
            }
        } catch (IOException e) {
            if (connection.compareAndSetState(ConnectionState.ACTIVE, ConnectionState.INACTIVE)) {
                LogFacade.error("LocpTransportService", "send", e);
            }
        }
        return totalWritten;
    }

    /**
     * Casting to the unchecked type variable T lets a checked throwable escape without a throws
     * clause; the cast is erased, so the original object is thrown, and the RuntimeException
     * return type allows throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
