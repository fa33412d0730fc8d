/*
 * Turns rejection into back-pressure: instead of failing, the submitting thread blocks until a
 * pool thread takes the task.
 */
package locp.support;

import app.log.LogFacade;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class PoolRejectionHandler implements RejectedExecutionHandler {
	private String poolName;

    public PoolRejectionHandler(LocpThreadPool pool, String poolName) {
    	this.poolName = poolName;
    }

	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
		LogFacade.warn("Got rejectedExecution for pool: ", this.poolName);
		
		// On a shut-down executor the task is dropped after the log line.
		if(!threadPoolExecutor.isShutdown()) {
			try {
				LogFacade.warn("Waiting on block for: ", this.poolName);
				// put on a SynchronousQueue returns only once a worker thread takes the task.
				threadPoolExecutor.getQueue().put(runnable);
				LogFacade.warn("Scheduled for: ", this.poolName);
			} catch (InterruptedException e) {
				throw new RejectedExecutionException(e);
			}
		}
	}
}
