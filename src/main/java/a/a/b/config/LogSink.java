/*
 * Declares logging calls by level or by code, for a throwable, and variadic error, info and trace
 * messages.
 */
package a.a.b.config;

public interface LogSink {

	void log(int level, Object message);

	void logCoded(int code, Object message);

	void logError(Throwable error);

	void logError(Object... message);

	void logInfo(Object... message);

	void logTrace(Object... message);

}
