package app.log.model;

/**
 * Model named for CLIENT_TRACKING_SETUP_RESPONSE; no codec reads or writes it.
 */
public final class ClientTrackingSetupResponse extends ResponseMessage {
}
