package locp.support;

/**
 * The pools of LocpThreadPool: whether a full pool blocks the submitter, the core and maximum
 * thread counts, and the keep-alive of idle threads in minutes.
 */
public enum TaskQueueType {
	LOCP_TRANSPORT_TASKS(true, 2, 16, 1),
	LOCP_SESSION_IN_TASKS(true, 2, 16, 1),
	// One thread, so that messages go out in order and a message sent twice is encoded with its
	// own sequence number each time.
	LOCP_SESSION_OUT_TASKS(false, 1, 1, 1);

	final boolean blocking;
	final int coreSize;
	final int maxSize;
	final int keepAlive;

	TaskQueueType(boolean blocking, int coreSize, int maxSize, int keepAlive) {
		this.blocking = blocking;
		this.coreSize = coreSize;
		this.maxSize = maxSize;
		this.keepAlive = keepAlive;
	}
}
