package locp.support;

import java.util.concurrent.ThreadFactory;

final class PoolThreadFactory implements ThreadFactory {
	private ThreadGroup threadGroup;
    private TaskQueueType poolId;
	
	public PoolThreadFactory(LocpThreadPool pool, ThreadGroup threadGroup, TaskQueueType poolId) {      
        this.threadGroup = threadGroup;
        this.poolId = poolId;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread t = new Thread(this.threadGroup, runnable);
        t.setName(this.threadGroup.getName() + "-" + poolId + "-" + t.getId());

        return t;
    }
}
