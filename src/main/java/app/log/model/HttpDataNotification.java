package app.log.model;

/**
 * Model named for HTTP_DATA_NOTIFICATION; no codec reads or writes it.
 */
public final class HttpDataNotification extends NotificationMessage {
}
