package app.log.model;

/**
 * Model named for IDS_SET_REQUEST; no codec reads or writes it.
 */
public final class IdsSetRequest extends RequestMessage {
}
