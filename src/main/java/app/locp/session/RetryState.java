/*
 * Mutable state shared by every RequestRetryTimeoutTask of one request: its sequence number,
 * attempt count, cancel flag, packet and send time.
 */
package app.locp.session;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class RetryState {
	int sequenceNumber;
	AtomicInteger retryCount;
	AtomicBoolean cancelled;
	PendingPacket packet;
	long sentTime;

	RetryState(RequestRetryTimeoutTask task) {
		this.retryCount = new AtomicInteger(0);
		this.cancelled = new AtomicBoolean(false);
	}
}
