package a.a.b.config;

/**
 * Logging contract with level, code, throwable and varargs message entry points.
 */
public interface LogSink {

	void log(int level, Object message);

	void logCoded(int code, Object message);

	void logError(Throwable error);

	void logInfo(Object... message);

	void logDebug(Object... message);

	void logWarn(Object... message);

}
