package app.log;

import app.logging.ConsoleLogger;

/**
 * Static entry points of the SDK's logging. Each call writes one tagged line through the
 * ConsoleLogger, which prints every non-null argument with String.valueOf.
 */
public final class LogFacade {

	private LogFacade() {
	}

	/**
	 * ConsoleLogger.logTrace writes the "[TRACE]" line.
	 */
	public static void debug(Object... args) {
		ConsoleLogger.getInstance().logTrace(args);
	}

	/**
	 * ConsoleLogger.logInfo writes the "[INFO]" line.
	 */
	public static void info(Object... args) {
		ConsoleLogger.getInstance().logInfo(args);
	}

	public static void warn(Object... args) {
		ConsoleLogger.getInstance().logTrace(args);
	}

	/**
	 * ConsoleLogger.logError writes the "[ERROR]" line.
	 */
	public static void error(Object... args) {
		ConsoleLogger.getInstance().logError(args);
	}
}
