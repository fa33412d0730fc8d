/*
 * Creates pool threads in the shared thread group, named from the group name, the queue type and
 * the thread id joined by dashes, so thread dumps show which pool a thread serves.
 */
package locp.support;

import java.util.concurrent.ThreadFactory;

final class PoolThreadFactory implements ThreadFactory {
	private ThreadGroup threadGroup;
    private TaskQueueType queueType;
	
	public PoolThreadFactory(LocpThreadPool pool, ThreadGroup threadGroup, TaskQueueType queueType) {      
        this.threadGroup = threadGroup;
        this.queueType = queueType;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread t = new Thread(this.threadGroup, runnable);
        t.setName(this.threadGroup.getName() + "-" + queueType + "-" + t.getId());

        return t;
    }
}
