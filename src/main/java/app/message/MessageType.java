/*
 * Lists the message types, each with its numeric id, its request, response or notification
 * category and the log-model class for its content, and maps a numeric id back to its constant.
 * The constants are fixed at class load. The id map and the class-name map are built once, lazily,
 * on the first fromId call, under the class lock. After that, fromId is a single unlocked read of
 * the volatile id map. The ids have gaps, so lookup goes through a map rather than an array index.
 */
package app.message;

import app.log.model.ConfigChangeNotification;
import app.log.model.DeviceActionRequest;
import app.log.model.DeviceActionResponse;
import app.log.model.IdsGetRequest;
import app.log.model.IdsGetResponse;
import app.log.model.GetDeviceInfoRequest;
import app.log.model.GetDeviceInfoResponse;
import app.log.model.HttpDataNotification;
import app.log.model.IdsNotification;
import app.log.model.IdsSetRequest;
import app.log.model.IdsSetResponse;
import app.log.model.ClientTrackingClear;
import app.log.model.ClearAckMessage;
import app.log.model.ClientTrackingSetup;
import app.log.model.ClientTrackingSetupResponse;
import app.log.model.EchoRequest;
import app.log.model.EchoResponse;
import app.log.model.EngineLocation;
import app.log.model.LocationNotification;
import app.log.model.LocationRequest;
import app.log.model.LocationResponse;
import app.log.model.InOutRequestBody;
import app.log.model.InOutResponse;
import app.log.model.InformationNotificationBody;
import app.log.model.InformationRequestBody;
import app.log.model.InformationResponse;
import app.log.model.MeasurementResponseBody;
import app.log.model.PassthroughNotification;
import app.log.model.PassthroughRequest;
import app.log.model.PassthroughResponse;
import app.log.model.MsapGetRequestBody;
import app.log.model.MsapGetResponseBody;
import app.log.model.MeasurementNotification;
import app.log.model.MeasurementRequestBody;
import app.log.model.ServiceSubscribeRequest;
import app.log.model.ServiceSubscribeResponse;
import app.log.model.UnsubscribeRequestBody;
import app.log.model.UnsubscribeResponseBody;
import app.log.model.SpectrumMeasurementNotification;
import app.log.model.SpectrumMeasurementRequestBody;
import app.log.model.SpectrumMeasurementResponseBody;
import app.log.model.StatisticsNotificationBody;
import app.log.model.StatisticsRequestBody;
import app.log.model.StatisticsResponseBody;
import app.log.model.SubscribeRequestBody;
import app.log.model.SubscribeResponseBody;
import app.log.model.ApMonitorStatusNotification;
import app.log.model.ApMonitorStatusRequest;
import app.log.model.ApMonitorStatusResponse;
import app.log.model.CapabilityNotificationBody;
import app.log.model.AttachmentNotificationBody;
import app.log.model.AttachmentRequestBody;
import app.log.model.ApChannelModeRequestBody;
import app.log.model.ApChannelModeResponse;
import app.log.model.AttachmentResponseBody;
import app.log.model.ApHandoverSetupRequest;
import app.log.model.ApHandoverSetupResponse;

import java.util.Hashtable;
import java.util.Map;

public enum MessageType {
	/**
	 * Ids run 1 to 47 without gaps, then 54, 55, 58 to 62 and 70000 to 70002. In every request and
	 * response pair listed, the response id is the request id plus one, but nothing here derives
	 * one from the other. Each id and each message class must stay unique: both lookup tables are
	 * keyed on them, so a repeated key would let the later constant overwrite the earlier one.
	 */
	ECHO_REQUEST(1, app.log.model.MessageCategory.REQUEST, EchoRequest.class), ECHO_RESPONSE(
			2, app.log.model.MessageCategory.RESPONSE, EchoResponse.class), LOCATION_REQUEST(
			3, app.log.model.MessageCategory.REQUEST, LocationRequest.class), LOCATION_RESPONSE(
			4, app.log.model.MessageCategory.RESPONSE, LocationResponse.class), IN_OUT_REQUEST(5,
			app.log.model.MessageCategory.REQUEST, InOutRequestBody.class), IN_OUT_RESPONSE(6,
			app.log.model.MessageCategory.RESPONSE, InOutResponse.class), CAPABILITY_NOTIFICATION(
			7, app.log.model.MessageCategory.NOTIFICATION, CapabilityNotificationBody.class), SUBSCRIBE_REQUEST(
			8, app.log.model.MessageCategory.REQUEST, SubscribeRequestBody.class), SUBSCRIBE_RESPONSE(
			9, app.log.model.MessageCategory.RESPONSE, SubscribeResponseBody.class), UNSUBSCRIBE_REQUEST(
			10, app.log.model.MessageCategory.REQUEST, UnsubscribeRequestBody.class), UNSUBSCRIBE_RESPONSE(
			11, app.log.model.MessageCategory.RESPONSE, UnsubscribeResponseBody.class), LOCATION_NOTIFICATION(
			12, app.log.model.MessageCategory.NOTIFICATION, LocationNotification.class), MEASUREMENT_REQUEST(
			13, app.log.model.MessageCategory.REQUEST, MeasurementRequestBody.class), MEASUREMENT_RESPONSE(
			14, app.log.model.MessageCategory.RESPONSE, MeasurementResponseBody.class), MEASUREMENT_NOTIFICATION(
			15, app.log.model.MessageCategory.NOTIFICATION, MeasurementNotification.class), INFORMATION_REQUEST(
			16, app.log.model.MessageCategory.REQUEST, InformationRequestBody.class), INFORMATION_RESPONSE(
			17, app.log.model.MessageCategory.RESPONSE, InformationResponse.class), INFORMATION_NOTIFICATION(
			18, app.log.model.MessageCategory.NOTIFICATION, InformationNotificationBody.class), CONFIG_CHANGE_NOTIFICATION(
			19, app.log.model.MessageCategory.NOTIFICATION, ConfigChangeNotification.class), STATISTICS_REQUEST(
			20, app.log.model.MessageCategory.REQUEST, StatisticsRequestBody.class), STATISTICS_RESPONSE(
			21, app.log.model.MessageCategory.RESPONSE, StatisticsResponseBody.class), STATISTICS_NOTIFICATION(
			22, app.log.model.MessageCategory.NOTIFICATION, StatisticsNotificationBody.class), SPECTRUM_MEASUREMENT_REQUEST(
			23, app.log.model.MessageCategory.REQUEST, SpectrumMeasurementRequestBody.class), SPECTRUM_MEASUREMENT_RESPONSE(
			24, app.log.model.MessageCategory.RESPONSE, SpectrumMeasurementResponseBody.class), SPECTRUM_MEASUREMENT_NOTIFICATION(
			25, app.log.model.MessageCategory.NOTIFICATION, SpectrumMeasurementNotification.class), APMONITOR_STATUS_REQUEST(
			26, app.log.model.MessageCategory.REQUEST, ApMonitorStatusRequest.class), APMONITOR_STATUS_RESPONSE(
			27, app.log.model.MessageCategory.RESPONSE, ApMonitorStatusResponse.class), APMONITOR_STATUS_NOTIFICATION(
			28, app.log.model.MessageCategory.NOTIFICATION, ApMonitorStatusNotification.class), ENGINE_LOCATION(
			29, app.log.model.MessageCategory.NOTIFICATION, EngineLocation.class), SERVICE_SUBSCRIBE_REQUEST(
			30, app.log.model.MessageCategory.REQUEST, ServiceSubscribeRequest.class), SERVICE_SUBSCRIBE_RESPONSE(
			31, app.log.model.MessageCategory.RESPONSE, ServiceSubscribeResponse.class), APHANDOVER_SETUP_REQUEST(
			32, app.log.model.MessageCategory.REQUEST, ApHandoverSetupRequest.class), APHANDOVER_SETUP_RESPONSE(
			33, app.log.model.MessageCategory.RESPONSE, ApHandoverSetupResponse.class), CLIENT_TRACKING_SETUP_REQUEST(
			34, app.log.model.MessageCategory.REQUEST, ClientTrackingSetup.class), CLIENT_TRACKING_SETUP_RESPONSE(
			35, app.log.model.MessageCategory.RESPONSE, ClientTrackingSetupResponse.class), CLIENT_TRACKING_CLEAR_REQUEST(
			36, app.log.model.MessageCategory.REQUEST, ClientTrackingClear.class), CLIENT_TRACKING_CLEAR_RESPONSE(
			37, app.log.model.MessageCategory.RESPONSE, ClearAckMessage.class), APCHANNEL_MODE_REQUEST(
			38, app.log.model.MessageCategory.REQUEST, ApChannelModeRequestBody.class), APCHANNEL_MODE_RESPONSE(
			39, app.log.model.MessageCategory.RESPONSE, ApChannelModeResponse.class), IDS_GET_REQUEST(
			40, app.log.model.MessageCategory.REQUEST, IdsGetRequest.class), IDS_GET_RESPONSE(
			41, app.log.model.MessageCategory.RESPONSE, IdsGetResponse.class), IDS_SET_REQUEST(
			42, app.log.model.MessageCategory.REQUEST, IdsSetRequest.class), IDS_SET_RESPONSE(
			43, app.log.model.MessageCategory.RESPONSE, IdsSetResponse.class), IDS_NOTIFICATION(
			44, app.log.model.MessageCategory.NOTIFICATION, IdsNotification.class), ATTACHMENT_REQUEST(
			45, app.log.model.MessageCategory.REQUEST, AttachmentRequestBody.class), ATTACHMENT_RESPONSE(
			46, app.log.model.MessageCategory.RESPONSE, AttachmentResponseBody.class), ATTACHMENT_NOTIFICATION(
			47, app.log.model.MessageCategory.NOTIFICATION, AttachmentNotificationBody.class), MSAP_GET_REQUEST(
			54, app.log.model.MessageCategory.REQUEST, MsapGetRequestBody.class), MSAP_GET_RESPONSE(
			55, app.log.model.MessageCategory.RESPONSE, MsapGetResponseBody.class), HTTP_DATA_NOTIFICATION(
			58, app.log.model.MessageCategory.NOTIFICATION, HttpDataNotification.class), GET_DEVICEINFO_REQUEST(
			59, app.log.model.MessageCategory.REQUEST, GetDeviceInfoRequest.class), GET_DEVICEINFO_RESPONSE(
			60, app.log.model.MessageCategory.RESPONSE, GetDeviceInfoResponse.class), DEVICE_ACTION_REQUEST(
			61, app.log.model.MessageCategory.REQUEST, DeviceActionRequest.class), DEVICE_ACTION_RESPONSE(
			62, app.log.model.MessageCategory.RESPONSE, DeviceActionResponse.class), PASSTHROUGH_REQUEST(
			70000, app.log.model.MessageCategory.REQUEST, PassthroughRequest.class), PASSTHROUGH_RESPONSE(
			70001, app.log.model.MessageCategory.RESPONSE, PassthroughResponse.class), PASSTHROUGH_NOTIFICATION(
			70002, app.log.model.MessageCategory.NOTIFICATION, PassthroughNotification.class);

	/**
	 * values() builds a fresh array on each call and the clone is a further copy, so a caller may
	 * reorder or overwrite the result without affecting the constants; the order is declaration
	 * order.
	 */
	public static MessageType[] copyValues() {
		return values().clone();
	}

	/**
	 * Stores the three values from the constant list unchanged; none of them is reassigned
	 * afterwards.
	 */
	private MessageType(int typeId, app.log.model.MessageCategory category,
			Class messageClass) {
		this.id = typeId;
		this.category = category;
		this.messageClass = messageClass;
	}

	private int id;
	private app.log.model.MessageCategory category;
	private Class messageClass;
	/**
	 * Keyed by boxed Integer id. It is volatile so that a thread in fromId that sees it non-null
	 * also sees every entry buildLookupTables put in before assigning it.
	 */
	private static volatile Map idToType = null;
	/**
	 * Keyed by the class name from getName, so app.log.model.EchoRequest maps to ECHO_REQUEST; it
	 * is written only inside buildLookupTables with the class lock held.
	 */
	private static Map nameToType = null;

	public final int getId() {
		return id;
	}

	/**
	 * Returns null rather than throwing for an id no constant carries, because Hashtable.get
	 * returns null for an absent key; fromId(12) gives LOCATION_NOTIFICATION while fromId(48)
	 * gives null. The int argument is autoboxed to match the Integer keys.
	 */
	public static MessageType fromId(int messageId) {
		// Unlocked fast path: only callers that arrive before the map is published reach the
		// synchronized builder.
		if (idToType == null) {
			buildLookupTables();
		}
		return (MessageType) idToType.get(messageId);
	}

	private static synchronized void buildLookupTables() {
		// Rechecked under the lock because several threads may pass the unlocked test in fromId at
		// once; those that waited find the map already published and return without rebuilding it.
		if (idToType == null) {
			// Filled before it is published, since fromId reads it without the lock.
			Hashtable ids = new Hashtable();
			for (MessageType messageType : copyValues()) {
				ids.put(messageType.id, messageType);
			}
			// Filled before idToType is assigned, so it is complete for any thread that has seen
			// idToType non-null.
			nameToType = new Hashtable();
			for (MessageType messageType : copyValues()) {
				nameToType.put(messageType.messageClass.getName(), messageType);
			}
			// This single volatile write publishes the finished map; moving it above the loops
			// would let fromId read a partly filled table.
			idToType = ids;
		}
	}

	/**
	 * Never null, since every constant passes a class literal.
	 */
	public final Class getMessageClass() {
		return messageClass;
	}

	/**
	 * One of REQUEST, RESPONSE or NOTIFICATION, as given for each constant.
	 */
	public final app.log.model.MessageCategory getCategory() {
		return category;
	}
}
