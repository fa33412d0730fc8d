/*
 * Keeps one executor per TaskQueueType, built once by init and torn down by shutdown, and routes
 * submitted tasks to the executor for their type. Blocking types run on a pool with no task queue,
 * so a submit while all threads are busy waits in the rejection handler; other types queue work
 * for a fixed number of threads.
 */
package locp.support;

import app.log.LogFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocpThreadPool {
	private ThreadGroup threadGroup = new ThreadGroup("LocpThreadPool");
	private ExecutorService[] executors;

	
	// Singleton instance
    private static LocpThreadPool instance;

    /**
     * Idempotent: a second call keeps the existing pools.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new LocpThreadPool();
        }
    }
    
    /**
     * Stops every pool thread; the next init builds new pools.
     */
    public static synchronized void shutdown() {
        if (instance != null) {
            for (ExecutorService executor : instance.executors) {
                executor.shutdownNow();
            }
            instance = null;
        }
    }

    /**
     * Null before init and after shutdown.
     */
    public static LocpThreadPool getInstance() {
    	return instance;
    }
    
    private LocpThreadPool() {
    	this.executors = new ExecutorService[TaskQueueType.values().length];
		
		for(TaskQueueType queueType : TaskQueueType.values()) {
	    	// Verify if have previous threades and kill
			if(executors[queueType.ordinal()] != null) {
				this.executors[queueType.ordinal()].shutdownNow();
			}

	    	LogFacade.warn("Setting threadpool size (id,blocking,core,max,keepAlive)", queueType, queueType.blocking, queueType.coreSize, queueType.maxSize, queueType.keepAlive);
			
	        // keepAlive is scaled by 60 into seconds, e.g. 5 gives 300; threads above coreSize end
	        // after that idle time.
	        if(queueType.blocking) {
	        	// If blocking, use a ThreadPoolExecutor
		    	this.executors[queueType.ordinal()] = new ThreadPoolExecutor(queueType.coreSize, queueType.maxSize, queueType.keepAlive * 60, TimeUnit.SECONDS, new SynchronousQueue(true), new PoolThreadFactory(this, threadGroup, queueType), new PoolRejectionHandler(this, queueType.toString()));
	        } else {
	        	// If is not blocking, use a simple thread pool executor
	        	this.executors[queueType.ordinal()] = Executors.newFixedThreadPool(queueType.maxSize, new PoolThreadFactory(this, threadGroup, queueType));
	        }
		}
	}
    

	/**
	 * Returns null, after logging, when queueType or its executor is null; a
	 * RejectedExecutionException from the rejection handler still reaches the caller.
	 */
	public final Future submit(TaskQueueType queueType, Runnable runnable) {	
		assert(this.executors != null);
		
		try {
			return this.executors[queueType.ordinal()].submit(runnable);
		} catch (NullPointerException e) {
			LogFacade.error("LocpThreadPool", "submitTask", e);
		} catch (IndexOutOfBoundsException e) {
			LogFacade.error("LocpThreadPool", "submitTask", e);
		}
		
		return null;
	}
}
