package app.log.model;

/**
 * Model named for IDS_SET_RESPONSE; no codec reads or writes it.
 */
public final class IdsSetResponse extends ResponseMessage {
}
