/*
 * Callback base for one sent message: each final process method forwards a reply, timeout or error
 * to the subclass hook and logs any Throwable it throws, so it does not reach the calling thread.
 */
package app.locp.session;

import app.log.LogFacade;
import app.log.model.Message;

public abstract class ReplyHandler {
	protected Connection connection;
	protected int sequence;
	protected long lastSent;

	final void process(Message message) {
		try {
			handleReply(message);
		} catch (Throwable e) {
			LogFacade.error("LocpReplyHandler", "process", e);
		}
	}

	protected abstract void handleReply(Message message);

	/**
	 * RequestRetryTimeoutTask passes its retry count here.
	 */
	final void processTimeout(int seqNum) {
		try {
			handleTimeout(seqNum);
		} catch (Throwable e) {
			LogFacade.error("LocpReplyHandler", "processTimeout", e);
		}
	}

	protected abstract void handleTimeout(int sequenceNumber);

	final void processError(String reason) {
		try {
			handleError(reason);
		} catch (Throwable e) {
			LogFacade.error("LocpReplyHandler", "processError", e);
		}
	}

	protected abstract void handleError(String reason);
}
