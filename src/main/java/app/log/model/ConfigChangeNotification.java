package app.log.model;

/**
 * Model named for CONFIG_CHANGE_NOTIFICATION; no codec reads or writes it.
 */
public final class ConfigChangeNotification extends NotificationMessage {
}
