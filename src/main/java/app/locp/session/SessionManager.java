package app.locp.session;

import a.a.b.config.DefaultSettings;
import app.channel.dispatch.SslContextProvider;
import app.log.LogFacade;
import app.log.model.Message;
import locp.support.LocpThreadPool;

import java.io.IOException;
import java.util.Timer;

/**
 * Singleton that manages the LOCP session targets, their keep-alive timer and message sending.
 * @see Connection
 */
public final class SessionManager {

    private static volatile SessionManager instance = null;
    private static final Object lock = new Object();
    public SessionContext context;
    private Timer keepAliveTimer;
    private KeepAliveTask keepAliveTask;
    private DefaultSettings settings;
    private static volatile long lastActivity;

    /**
     * Blocks until create() publishes the instance, and after shutdown() it blocks again until the
     * next init. An interrupt ends the wait and returns the current value, which may be null.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                try {
                    while (instance == null) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        return instance;
    }

    /**
     * Any setup failure is wrapped in an IOException and thrown even though none is declared, so
     * callers must catch Exception to see it.
     */
    public static void init(
            final MessageDelegate delegate,
            final DefaultSettings settings,
            final String truststore,
            final String password) {
        try {
            final SslParams sslParams = new SslParams();
            sslParams.configure(truststore, "locssc", new String[] { password, password, "" });
            create(delegate, settings, sslParams);
        } catch (Exception e) {
            LogFacade.error("LocpSessionManager", "init", e);
            IOException error = new IOException("Error in initializing SSL Context");
            error.initCause(e);
            throw rethrow(error);
        }
    }

    /**
     * Same as the other init, with contexts the caller supplies, e.g. an SslParams that takes a
     * listener's own check of the peer certificates.
     */
    public static void init(MessageDelegate delegate, DefaultSettings settings, SslContextProvider sslProvider) {
        create(delegate, settings, sslProvider);
    }

    /**
     * Only the first call creates the manager; later calls keep the existing instance and its
     * settings. The instance is published, and waiters woken, only after transport, receiver, sender
     * and keep-alive timer have all started.
     */
    private static void create(MessageDelegate delegate, DefaultSettings settings, SslContextProvider sslProvider) {
        synchronized (lock) {
            if (instance == null) {
                final SessionManager started = new SessionManager(delegate, settings, sslProvider);
                started.context.transportService.start();
                started.context.receiver.start(started.context.delegate);
                started.context.sender.start(started.context.transportService);
                started.keepAliveTimer = new Timer("LOCP Session KeepAlive Timer");
                started.keepAliveTask = new KeepAliveTask(started, started.context, started.settings.getTimeout() * 1000);
                // The keep-alive first runs after getBatchSize() seconds and repeats at that
                // period. The idle timeout is getTimeout() seconds in ms, so 30 gives 30000.
                started.keepAliveTimer.schedule(started.keepAliveTask, started.settings.getBatchSize() * 1000, started.settings.getBatchSize() * 1000);
                instance = started;
                lock.notifyAll();
            }
        }
    }

    /** Create an instance of the class */
    private SessionManager(MessageDelegate delegate, DefaultSettings settings, SslContextProvider sslProvider) {
        this.settings = settings;
        LocpThreadPool.init();
        context = new SessionContext(this, delegate, settings, sslProvider);
    }

    /** Shutdown the session manager */
    public final void shutdown() {
        // Stops the timers and threads that create() started, and clears the singleton so that a
        // later init can build a new one.
        if (keepAliveTimer != null) {
            keepAliveTask.cancel();
            keepAliveTimer.cancel();
        }
        if (context != null) {
            context.sender.stop();
            context.receiver.stop();
            context.transportService.stop();
            context = null;
        }
        LocpThreadPool.shutdown();
        instance = null;
    }

    /** Time of the last message received on any connection */
    static void recordActivity() {
        lastActivity = System.currentTimeMillis();
    }

    /** Connect to a target with a label */
    public final Connection connect(String host, Integer port, String label) {
        // A null port falls back to 16113.
        if (port == null) {
            port = 16113;
        }
        // Returns null when a target with the same host and port is already registered.
        return context.addTarget(host, port.intValue(), false, false, false, label);
    }

    /** Connect to a target with a label */
    public final Connection connect(String hostname, int port, String label) {
        // Like the Integer overload, this one makes a client connection. It also returns null for
        // a duplicate host and port.
        return context.addNamedTarget(hostname, label, port, false, false, false);
    }

    /**
     * Connect to a target the caller built, e.g. with the peer's software version set, which
     * decides the TLS suites, before the connect starts. Returns null for a duplicate host and port.
     */
    public final Connection connect(Connection target) {
        if (context.addIfAbsent(target) == null) {
            return null;
        }
        try {
            context.transportService.connect(target);
        } catch (Exception e) {
            LogFacade.error("LocpSessionManager", "connect", e);
        }
        return target;
    }

    /** Disconnect a target */
    public final boolean disconnect(String host) {
        // Closes every connection registered for the host, and returns false if there are none.
        return context.removeByHost(host);
    }

    /** Send a message to a target */
    public final void send(Connection endPoint, Message message, ReplyHandler replyHandler) {
        // Only queues the message; the outcome arrives on the reply handler.
        this.context.send(endPoint, message, replyHandler);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
