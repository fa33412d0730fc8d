package app.log.model;

/**
 * Model named for IDS_GET_RESPONSE; no codec reads or writes it.
 */
public final class IdsGetResponse extends ResponseMessage {
}
