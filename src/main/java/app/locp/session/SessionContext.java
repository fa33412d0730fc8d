/*
 * Holds the registry of LOCP connections and the services that move their messages; the
 * constructor builds the receiver, sender and event handler and passes them into the
 * LocpTransportService. Connections are stored in a map keyed by EndPointKey and in per-host lists
 * used for disconnecting by host, and both are changed only while holding the connections map as
 * lock. Adding a key already present returns null. Otherwise the transport connect starts outside
 * the lock and its failure is only logged, so a connection whose connect failed stays registered.
 * send wraps each message in a PendingPacket and queues it on the sender.
 */
package app.locp.session;

import a.a.b.config.DefaultSettings;
import app.channel.dispatch.EndPointKey;
import app.channel.dispatch.LocpTransportService;
import app.channel.dispatch.SslContextProvider;
import app.log.LogFacade;
import app.log.model.Message;
import app.message.CodecRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SessionContext {
    LocpTransportService transportService;
    MessageReceiver receiver;
    MessageSender sender;
    /**
     * Raw map from EndPointKey to Connection; it also serves as the lock for targetsByHost, and
     * KeepAliveTask reads its keys on every pass.
     */
    HashMap connections;
    /**
     * Maps a host to the list of its connections for removeByHost; a host's list stays in the map,
     * possibly empty, after removal.
     */
    private HashMap targetsByHost;
    private SessionEventHandler eventHandler;
    MessageDelegate delegate;

    SessionContext(SessionManager sessionManager, MessageDelegate delegate, DefaultSettings settings, SslContextProvider sslParams) {
        this.delegate = delegate;
        this.connections = new HashMap();
        this.targetsByHost = new HashMap();
        CodecRegistry.initialize();
        this.receiver = new MessageReceiver(settings);
        this.sender = new MessageSender(settings);
        this.eventHandler = new SessionEventHandler(sessionManager);
        this.transportService = new LocpTransportService(sslParams, this.receiver, this.eventHandler);
    }

    Connection addTarget(String host, int port, boolean active, boolean secured, boolean reestablished, String label) {
        Connection endPoint = null;
        synchronized (this.connections) {
            EndPointKey key = new EndPointKey(host, port);
            if (this.connections.containsKey(key)) {
                return null;
            }
            endPoint = new Connection(key, false, false, false);
            if (label != null) {
                endPoint.setLabel(label);
            }
            register(endPoint);
        }
        try {
            // Runs outside the lock so a slow connect does not block other registry calls; the
            // connection is already visible to KeepAliveTask while it connects.
            this.transportService.connect(endPoint);
        } catch (Exception e) {
            LogFacade.info("Error in initiateConnection (target)", endPoint);
            LogFacade.error("LocpSessionManager.Context", "addSessionTarget", e);
        }
        return endPoint;
    }

    Connection addNamedTarget(String host, String label, int port, boolean secured, boolean reestablished, boolean initialConnect) {
        Connection endPoint = null;
        synchronized (this.connections) {
            EndPointKey key = new EndPointKey(host, port);
            if (this.connections.containsKey(key)) {
                return null;
            }
            endPoint = new Connection(key, false, false, false);
            endPoint.setClient(true);
            endPoint.setLabel(label);
            register(endPoint);
        }
        try {
            this.transportService.connect(endPoint);
        } catch (Exception e) {
            LogFacade.info("Error in  (target)", endPoint);
            LogFacade.error("LocpSessionManager.Context", "addSessionTarget", e);
        }
        return endPoint;
    }


    public final void send(Connection endPoint, Message message, ReplyHandler replyHandler) {
        PendingPacket packet = new PendingPacket(endPoint, message, replyHandler);
        this.sender.enqueue(packet);
    }

    /**
     * Registers a Connection built by the caller without connecting it, leaving the connect to the
     * caller, as SessionManager.connect(Connection) does.
     */
    Connection addIfAbsent(Connection endPoint) {
        synchronized (this.connections) {
            if (this.connections.containsKey(endPoint.getKey())) {
                return null;
            }
            register(endPoint);
        }
        return endPoint;
    }

    private void register(Connection endPoint) {
        // Reentrant for callers already holding the lock; it updates the map and the host list
        // together, so each registered connection appears in both.
        synchronized (this.connections) {
            this.connections.put(endPoint.getKey(), endPoint);
            List endPoints = (List) this.targetsByHost.get(endPoint.getKey().getHost());
            if (endPoints == null) {
                endPoints = new ArrayList();
                this.targetsByHost.put(endPoint.getKey().getHost(), endPoints);
            }
            endPoints.add(endPoint);
        }
    }

    boolean removeByHost(String host) {
        synchronized (this.connections) {
            List endPoints = (List) this.targetsByHost.get(host);
            // An unknown host, or one already disconnected, returns false; a second call for the
            // same host finds the emptied list.
            if (endPoints == null || endPoints.isEmpty()) {
                return false;
            }
            for (Connection endPoint : (List<Connection>) endPoints) {
                this.connections.remove(endPoint.getKey());
                // Closing happens under the lock here, unlike in removeTarget, so other registry
                // calls wait until every connection of the host is closed.
                LocpTransportService.closeEndPoint(endPoint);
                endPoint.close();
            }
            endPoints.clear();
            return true;
        }
    }

    final boolean removeTarget(Connection endPoint) {
        Connection existingEndPoint;
        synchronized (this.connections) {
            // Removing by key first means a second removal of the same connection returns false
            // instead of closing it twice.
            existingEndPoint = (Connection) this.connections.remove(endPoint.getKey());
            if (existingEndPoint != null) {
                List endPoints = (List) this.targetsByHost.get(endPoint.getKey().getHost());
                if (endPoints != null) {
                    endPoints.remove(existingEndPoint);
                }
            }
        }
        if (existingEndPoint == null) {
            return false;
        }
        // Closed after the lock is released, and only by the caller whose remove found the entry.
        LocpTransportService.closeEndPoint(existingEndPoint);
        existingEndPoint.close();
        return true;
    }
}
