package app.log.model;

/**
 * Model named for DEVICE_ACTION_RESPONSE; no codec reads or writes it.
 */
public final class DeviceActionResponse extends ResponseMessage {
}
