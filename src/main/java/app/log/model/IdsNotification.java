package app.log.model;

/**
 * Model named for IDS_NOTIFICATION; no codec reads or writes it.
 */
public final class IdsNotification extends NotificationMessage {
}
