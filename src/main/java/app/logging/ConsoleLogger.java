package app.logging;

import a.a.b.config.LogSink;

/**
 * Singleton.
 * Prints tagged message lines, and exceptions, to the console.
 * 
 */
public final class ConsoleLogger implements LogSink {

    private static final Object lock = new Object();
    
    private static ConsoleLogger instance;
    /**
     * 
     * @return The default logger.
     */
    public final static ConsoleLogger getInstance() {
	// The check is repeated under the lock so that a thread that waited for it does not create a
	// second instance.
	if (instance == null) {
	    synchronized (lock) {
		if (instance == null) {
		    instance = new ConsoleLogger();
		}
	    }
	}
	return instance;
    }
    
    private ConsoleLogger() {
    }
    /**
     * Passes the message on to {@link #logError(Object...)}; the level is ignored.
     * 
     * @param level The requested logging level.
     * @param arg The message to be logged.
     */
    @Override
    public final void log(int level, Object arg) {
	logError(arg);
    }
    /**
     * Passes the message on to {@link #logInfo(Object...)}; the id is ignored.
     * 
     * @param id The message id.
     * @param arg The message to be logged.
     */
    @Override
    public final void logCoded(int id, Object arg) {
	logInfo(arg);
    }
    
    /**
     * Both arguments go to logTrace, which prints a line tagged "[TRACE]"; the level plays no part
     * in it.
     */
    public final void traceWithLevel(int level, Object arg) {
	logTrace(arg);
    }
    /**
     * Goes to logTrace, which prints a line tagged "[TRACE]".
     */
    public final void trace(String message) {
	logTrace(message);
    }
    /**
     * 
     * @param t The Throwable whose nature will be logged.
     */
    @Override
    public final void logError(Throwable t) {
	logException(t);
    }
    /**
     * Prints the message of an Exception, or an Error.
     * 
     * @param e The exception that will be output.
     */
    public static void logException(Throwable e) {
	// A null throwable still prints a line. That line has no trailing newline, so the next console
	// output continues on it.
	if (e != null) {
	    // A null message prints as "[EXCEPTION] null". The stack trace goes to standard error, not
	    // standard out.
	    System.out.println("[EXCEPTION] " + e.getMessage());
	    e.printStackTrace( );
	}
	else {
	    System.out.print("[EXCEPTION] unknown Exception!");
	}
    }
    /**
     * Prints an "[ERROR]" line built from the given messages.
     * 
     * @param args The messages in order.
     */
    @Override
    public final void logError(Object... args) {
	String output = "[ERROR] ";
	// Null arguments are skipped rather than shown as "null", and each kept argument is followed
	// by one space. For example, ("a", null, 1) gives "[ERROR] a 1 " plus a newline.
	for (Object o : args)  {
	    if (o == null) {
		continue;
	    }
	    output += o.toString() + " ";
	}
	
	output += "\n";
	System.out.print(output);
    }
    /**
     * Prints an "[INFO]" line built from the given messages.
     * 
     * @param args The messages in order.
     */
    @Override
    public final void logInfo(Object... args) {
	String output = "[INFO] ";
	for (Object o : args)  {
	    if (o == null) {
		continue;
	    }
	    output += o.toString() + " ";
	}
	
	output += "\n";
	System.out.print(output);
    }
    /**
     * Prints a "[TRACE]" line built from the given messages.
     * 
     * @param args The messages in order.
     */
    @Override
    public final void logTrace(Object... args) {
	String output = "[TRACE] ";
	for (Object o : args)  {
	    if (o == null) {
		continue;
	    }
	    output += o.toString() + " ";
	}
	
	output += "\n";
	System.out.print(output);
    }
}
