package app.log.model;

/**
 * Model named for ENGINE_LOCATION; no codec reads or writes it.
 */
public final class EngineLocation extends NotificationMessage {
}
