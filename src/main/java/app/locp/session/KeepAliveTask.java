/*
 * Runs on a Timer as the periodic keep-alive pass over the registered connections. Each pass
 * copies the keys of the context's connection map, and for each connection it delivers a pending
 * acknowledgement and then acts by role and state. A client in INIT or HANDSHAKE is closed once an
 * echo has gone unanswered past the timeout. An ACTIVE client is checked the same way and sent a
 * new EchoRequest. An INACTIVE client is reconnected, and an INACTIVE server connection is
 * removed. The flags on Connection are read and reset with compareAndSet.
 */
package app.locp.session;

import a.a.b.config.ConfigSetting;
import app.channel.dispatch.ConnectionState;
import app.channel.dispatch.EndPointKey;
import app.channel.dispatch.LocpTransportService;
import app.core.SystemProperties;
import app.log.LogFacade;
import app.log.model.EchoRequest;

import java.util.HashSet;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

final class KeepAliveTask extends TimerTask {
	/**
	 * Set by cancel and checked before each connection, so a pass already running stops at the
	 * next key.
	 */
	private final AtomicBoolean stopped = new AtomicBoolean(false);
	private SessionContext context;
	/**
	 * Milliseconds; SessionManager passes its timeout setting times 1000.
	 */
	private volatile long timeout;

	KeepAliveTask(SessionManager sessionManager, SessionContext context, long timeout) {
		this.context = context;
		this.timeout = timeout;
	}

	/**
	 * Also ends a pass that is running.
	 */
	@Override
	public final boolean cancel() {
		this.stopped.set(true);
		return super.cancel();
	}

	@SuppressWarnings("Duplicates")
	@Override
	public final void run() {
		try {
			// A copy of the keys, so removals and reconnects during the pass do not change the set
			// being iterated; a key removed in the meantime yields null below and is skipped.
			HashSet set = new HashSet();
			set.addAll(this.context.connections.keySet());
			for (EndPointKey key : (HashSet<EndPointKey>) set) {
				if (!this.stopped.get()) {
					Connection connection = (Connection) this.context.connections.get(key);
					if (connection != null) {
						if (SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG)) {
							LogFacade.warn("KeepAliveTask.run processing(target)", connection);
						}
						// Clearing the flag with compareAndSet lets only one caller act on it; the
						// same check repeats after the state handling, so a flag set during it is
						// handled in this pass rather than the next.
						if (connection.ackPending.compareAndSet(true, false)) {
							this.context.delegate.acknowledge(connection);
						}
						switch (connection.getRole()) {
							case CLIENT:
								switch (connection.getState()) {
									case INIT:
									case HANDSHAKE:
										// A value of 0 means no unanswered echo is tracked; a
										// connection still connecting gets no new echo here and is
										// only closed on timeout.
										long unansweredSince = connection.unansweredSince.get();
										if (unansweredSince > 0) {
											long now = System.currentTimeMillis();
											// The timeout is in ms, so with 30000, a keep-alive unanswered
											// for 31 s closes the connection.
											if (now - unansweredSince > this.timeout) {
												LogFacade.info("The LOCP session target is not responding: ", connection);
												LocpTransportService.closeEndPoint(connection);
												connection.unansweredSince.set(0L);
												break;
											} else {
												break;
											}
										}
										break;
									case ACTIVE:
										if (connection.reestablished.compareAndSet(true, false)) {
											LogFacade.debug("LOCP Session re-established(target):", connection.getKey());
										}
										long activeUnansweredSince = connection.unansweredSince.get();
										if (activeUnansweredSince > 0) {
											long currentTime = System.currentTimeMillis();
											if (currentTime - activeUnansweredSince > this.timeout) {
												LogFacade.info("The LOCP session target is not responding: ", connection);
												LocpTransportService.closeEndPoint(connection);
												connection.unansweredSince.set(0L);
											}
										}
										// Re-read after a possible close above; only a connection
										// still ACTIVE is sent an echo.
										if (connection.getState() == ConnectionState.ACTIVE) {
											// compareAndSet keeps the earliest unanswered time: if
											// an echo has been pending since t, a new one is still
											// sent but the clock keeps running from t, so a silent
											// peer is closed once now - t passes the timeout.
											connection.unansweredSince.compareAndSet(0L, System.currentTimeMillis());
											this.context.send(connection, new EchoRequest(), connection.replyHandler);
											break;
										}
										break;
									case INACTIVE:
										try {
											LogFacade.warn("Re-initiating LOCP session(target):", connection.getKey());
											this.context.transportService.connect(connection);
											// Marks the reconnect so that the first pass finding
											// the connection ACTIVE logs the re-establishment
											// once.
											connection.reestablished.set(true);
											break;
										} catch (Exception e) {
											LogFacade.info("Error while initiateConnection(target)", connection);
											LogFacade.error("LocpSessionManager.KeepAliveTask", "runImpl", e);
											break;
										}
								}
								break;
							case SERVER:
								// Server-side connections are not reconnected here; once INACTIVE
								// they are dropped from the registry and closed.
								if (connection.getState() == ConnectionState.INACTIVE) {
									LogFacade.debug("Removing inactive server mode session from target:", connection);
									this.context.removeTarget(connection);
									break;
								}
								break;
						}
						if (connection.ackPending.compareAndSet(true, false)) {
							this.context.delegate.acknowledge(connection);
						}
					}
				} else {
					return;
				}
			}
		} catch (Throwable failure) {
			LogFacade.error("LocpSessionManager.KeepAliveTask", "run", failure);
		}
	}
}
