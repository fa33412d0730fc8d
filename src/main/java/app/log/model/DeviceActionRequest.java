package app.log.model;

/**
 * Model named for DEVICE_ACTION_REQUEST; no codec reads or writes it.
 */
public final class DeviceActionRequest extends RequestMessage {
}
