package app.log.model;

/**
 * Model named for GET_DEVICEINFO_REQUEST; no codec reads or writes it.
 */
public final class GetDeviceInfoRequest extends RequestMessage {
}
