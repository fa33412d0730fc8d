/*
 * Timer task for a request that got no answer. Each firing raises a retry count kept in a
 * RetryState shared by all tasks of that request. Below the limit from getInterval it schedules a
 * successor, linked through next. At the limit it releases the sequence number and calls the
 * handler's timeout. cancel walks the chain to reach the newest scheduled task.
 */
package app.locp.session;

import a.a.b.config.DefaultSettings;
import app.core.ObjectDumper;
import app.log.LogFacade;

import java.nio.ByteBuffer;

final class RequestRetryTimeoutTask extends RetryTimeoutTask {
	RetryState state = null;
	private RequestRetryTimeoutTask next = null;
	private MessageSender sender;

	private RequestRetryTimeoutTask(MessageSender sender, RetryState state) {
		super();
		this.sender = sender;
		this.state = state;
	}

	public RequestRetryTimeoutTask(MessageSender sender, int seqNo, PendingPacket pendingPacket, ByteBuffer payload) {
		super();
		this.sender = sender;
		this.state = new RetryState(this);
		this.state.sequenceNumber = seqNo;
		this.state.packet = pendingPacket;
	}

	@Override
	protected final void execute() {
		if (this.state.cancelled.get()) {
			return;
		}
		long now = System.currentTimeMillis();
		LogFacade.warn("RequestRetryTimeoutTask.runImpl - timeout(now,sent,retries,target,sequenceNumber)", Long.valueOf(now), Long.valueOf(this.state.sentTime), this.state.retryCount, this.state.packet.connection.getKey(), Integer.valueOf(this.state.sequenceNumber));
		// With getInterval at 3, the first and second firings reschedule, and the third releases
		// the sequence, so the handler receives 3.
		if (this.state.retryCount.addAndGet(1) >= ((DefaultSettings) this.sender.settingsRef.get()).getInterval()) {
			ReplyHandler replyHandler = this.state.packet.connection.releaseSequence(this.state.sequenceNumber, false);
			if (replyHandler != null) {
				replyHandler.processTimeout(this.state.retryCount.get());
				return;
			}
			return;
		}
		try {
			// The successor shares this state, so its count and cancel flag carry on from this
			// firing.
			this.next = new RequestRetryTimeoutTask(this.sender, this.state);
			this.sender.timer.schedule(this.next, ((DefaultSettings) this.sender.settingsRef.get()).getPriority() * 1000);
		} catch (IllegalStateException e) {
			if (!this.sender.terminated && !this.cancelled.get()) {
				LogFacade.info("Schedule error(sent,retries,sequenceNumber,packet)", Long.valueOf(this.state.sentTime), this.state.retryCount, Integer.valueOf(this.state.sequenceNumber), new ObjectDumper(this.state.packet, "LocpSessionPacket"));
				LogFacade.error("LocpMessageSender.RequestRetryTimeoutTask", "runImpl", e);
			}
		}
	}

	@Override
	public final boolean cancel() {
		RequestRetryTimeoutTask task = this;
		// Every task in the chain shares one RetryState, so setting the flag stops any pending
		// execute; only the last task can still be scheduled, since next is set only when a task
		// fires.
		while (true) {
			task.state.cancelled.set(true);
			if (task.next == null) {
				return task.cancelTimerTask();
			}
			task = task.next;
		}
	}

	// Cancels only this timer task, without walking the retry chain.
	private boolean cancelTimerTask() {
		return super.cancel();
	}
}
