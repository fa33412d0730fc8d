package app.log.model;

/**
 * Model named for IDS_GET_REQUEST; no codec reads or writes it.
 */
public final class IdsGetRequest extends RequestMessage {
}
