package app.log.model;

/**
 * Model named for APCHANNEL_MODE_RESPONSE; no codec reads or writes it.
 */
public final class ApChannelModeResponse extends ResponseMessage {
}
