package app.channel.dispatch;

/**
 * Callback passed with each dispatcher registration or update. It receives the exception when that
 * operation fails.
 */
public interface ErrorHandler {
    public void handleError(Exception exception);
}
