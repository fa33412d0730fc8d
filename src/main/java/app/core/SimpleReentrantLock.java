/*
 * Reentrant mutual exclusion on this object's monitor: holdCount counts nested acquisitions by the
 * owner, and each lock must be matched by an unlock from the same thread.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A simple reentrant lock built on the object's monitor.
 */
public final class SimpleReentrantLock implements Lock {
    private int holdCount = 0;
    private Thread owner = null;

    /** {@inheritDoc} */
    @Override
    public final synchronized void lock() {
	// Waits only while another thread holds the lock; the owner passes straight through, which
	// allows nested calls.
	while (holdCount > 0 && (Thread.currentThread() != owner)) {
	    try {
		wait();
	    }
	    catch (InterruptedException ie) {
		ie.printStackTrace();

		// Rethrown unchecked because lock() cannot declare InterruptedException.
		throw new RuntimeException(ie);
	    }
	}
		holdCount += 1;

	owner = Thread.currentThread();
    }
    
    /** {@inheritDoc} */
    @Override
    public final synchronized void unlock() {
	// A call from a thread that is not the owner changes nothing.
	if (Thread.currentThread() == owner ) {
	    holdCount -= 1;
	    if( holdCount == 0 ) {
		owner = null;
	    }
	    // Each waiter rechecks its loop condition and waits again if the count is still above
	    // zero.
	    notifyAll();
	}
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized void lockInterruptibly() throws InterruptedException {
	while (holdCount > 0 && (Thread.currentThread() != owner)) {
	    wait();
	}

	holdCount += 1;
	owner = Thread.currentThread();
    }

    /** {@inheritDoc} */
    @Override
    public final Condition newCondition() {
	throw new RuntimeException("Not yet implemented");
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized boolean tryLock() {
	if (holdCount > 0 && (Thread.currentThread() != owner)) {
	    return false;
	}

	holdCount += 1;
	owner = Thread.currentThread();

	return true;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean tryLock(long timeout, TimeUnit unit) {
	throw new RuntimeException("Not yet implemented");
    }
}
