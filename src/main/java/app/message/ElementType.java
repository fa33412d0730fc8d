/*
 * Catalogue of message element types, each pairing the 16-bit code written in an element header
 * with the model class for its value. fromCode turns a code read from the wire back into a
 * constant through a map built lazily once and shared across threads; getValueClass tells which
 * model class a constant's value belongs to. Codes are unique but not contiguous, and some value
 * classes serve more than one type.
 */
package app.message;

import app.log.model.AttachmentFlags;
import app.log.model.BatteryStatus;
import app.log.model.IntElement;
import app.log.model.CcxServices;
import app.log.model.CcxDetails;
import app.log.model.TagPayload;
import app.log.model.SingleByteElement;
import app.log.model.Channel;
import app.log.model.ChannelAq;
import app.log.model.ShortFieldElement;
import app.log.model.Chokepoint;
import app.log.model.ChokepointOptions;
import app.log.model.IntValueElement;
import app.log.model.GeneralResult;
import app.log.model.HandoverFlags;
import app.log.model.IdsContent;
import app.log.model.Ipv6Address;
import app.log.model.IdsFlags;
import app.log.model.Ieee80211Details;
import app.log.model.CommonFlags;
import app.log.model.ContextParameter;
import app.log.model.DeviceActionReason;
import app.log.model.DeviceActionType;
import app.log.model.CategoryScope;
import app.log.model.DeviceInfo;
import app.log.model.TrafficCounter;
import app.log.model.E2eDetails;
import app.log.model.EmergencyData;
import app.log.model.InterferingDeviceCategory;
import app.log.model.InterferingDeviceKey;
import app.log.model.InterferingDeviceTypeBody;
import app.log.model.Ipv4Address;
import app.log.model.LocationSettings;
import app.log.model.ErrorInfo;
import app.log.model.LocationServiceCapability;
import app.log.model.LocationFlags;
import app.log.model.InOutDecision;
import app.log.model.InformationFlags;
import app.log.model.InterfaceDescriptor;
import app.log.model.InterfaceStatus;
import app.log.model.InterferingDeviceBody;
import app.log.model.MobilityDetails;
import app.log.model.MobilityDetailsV2;
import app.log.model.OpaquePayload;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.ProbeConfig;
import app.log.model.ReportSchedule;
import app.log.model.RequestInfo;
import app.log.model.RogueApDetails;
import app.log.model.LocationValue;
import app.log.model.RawData;
import app.log.model.MsapServiceCapability;
import app.log.model.MsapServiceSubscription;
import app.log.model.MacAddress;
import app.log.model.MeasurementOptions;
import app.log.model.RssiFilter;
import app.log.model.WlanSecurityConfig;
import app.log.model.ShortPair;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ApDetection;
import app.log.model.RogueClientDetails;
import app.log.model.SwitchConnectionDetails;
import app.log.model.TagSystem;
import app.log.model.Telemetry;
import app.log.model.TimeOffset;
import app.log.model.TransmitPower;
import app.log.model.UrlDetail;
import app.log.model.UpdateOptions;
import app.log.model.UserNameBody;
import app.log.model.VendorSpecificDataBody;
import app.log.model.VlanBody;
import app.log.model.WlanDetail;
import app.log.model.SpectrumMeasurementOptions;
import app.log.model.SpectrumServiceSubscription;
import app.log.model.ChangeEntry;
import app.log.model.Counters;
import app.log.model.StatisticsServiceSubscription;
import app.log.model.SubscribeResult;
import app.log.model.ApInterface;
import app.log.model.ApMonitorFlags;
import app.log.model.ApDetails;
import app.log.model.ApInterfererData;
import app.log.model.ApNeighborReport;
import app.log.model.RssiMeasurements;
import app.log.model.ShortValueElement;
import app.log.model.HandoverSetup;

import java.util.Hashtable;
import java.util.Map;

public enum ElementType {
	/**
	 * Codes 1 to 62 run without gaps; the next block starts at 73.
	 */
	MAC_ADDRESS(1, MacAddress.class),



	DEVICE_CATEGORY(2, CategoryScope.class),



	LOCATION_DESCRIPTOR(3, LocationSettings.class),



	/**
	 * RssiMeasurements also backs PKT_RSSI_MEASUREMENTS, so mapping from value class back to a
	 * type is ambiguous here too.
	 */
	AP_RSSI_MEASUREMENTS(4, RssiMeasurements.class),



	PORT_CONNECTION(5, PortConnection.class),



	ENTRY_COUNT(6, IntValueElement.class),



	LOCATION_VALUE(7, LocationValue.class),



	IN_OUT_DECISION(8, InOutDecision.class),



	LOCATION_SERVICE_CAPABILITY(9, LocationServiceCapability.class),



	UPDATE_OPTIONS(10, UpdateOptions.class),



	SUBSCRIBE_RESULT(11, SubscribeResult.class),



	IP_V4_ADDRESS(12, Ipv4Address.class),



	USER_NAME(13, UserNameBody.class),



	AP_DETAILS(14, ApDetails.class),



	SWITCH_CONNECTION_DETAILS(15, SwitchConnectionDetails.class),



	WLAN_DETAILS(16, WlanDetail.class),



	SECURITY_DETAILS(17, WlanSecurityConfig.class),



	IEEE_802_11_DETAILS(18, Ieee80211Details.class),



	CCX_DETAILS(19, CcxDetails.class),



	E2E_DETAILS(20, E2eDetails.class),



	MOBILITY_DETAILS(21, MobilityDetails.class),



	BATTERY_STATUS(22, BatteryStatus.class),



	OPAQUE_PAYLOAD(23, OpaquePayload.class),



	TELEMETRY(24, Telemetry.class),



	/**
	 * Rogue AP data has two codes, 25 with RogueApDetails and 132 with ApDetection, each with its
	 * own value class.
	 */
	ROGUE_AP_DETAILS(25, RogueApDetails.class),



	ROGUE_CLIENT_DETAILS(26, RogueClientDetails.class),



	MEASUREMENT_OPTIONS(27, MeasurementOptions.class),



	/**
	 * TRANSMIT_POWER's value class is reused by PKT_RSSI_TX_POWER at code 83.
	 */
	TRANSMIT_POWER(28, TransmitPower.class),



	CHANGE_TYPE(29, SingleByteElement.class),



	CHOKEPOINT(30, Chokepoint.class),



	EMERGENCY(31, EmergencyData.class),



	STATISTICS(32, Counters.class),



	TAG_SYSTEM(33, TagSystem.class),



	STATE(34, ChangeEntry.class),



	SPECTRUM_MEASUREMENT_OPTIONS(35, SpectrumMeasurementOptions.class),



	INTERFERING_DEVICE(36, InterferingDeviceBody.class),



	CHANNEL_AIR_QUALITY(37, ChannelAq.class),



	INTERFERING_DEVICE_CATEGORY(38, InterferingDeviceCategory.class),



	CCX_TAG_PAYLOAD(39, TagPayload.class),



	CHOKEPOINT_OPTIONS(40, ChokepointOptions.class),



	CHANNEL(41, Channel.class),



	AP_NEIGHBOR_REPORT(42, ApNeighborReport.class),



	SEQUENCE_RANGE(43, ShortPair.class),



	INTERFACE_DESCRIPTOR(44, InterfaceDescriptor.class),



	CCX_TOKEN(45, ShortValueElement.class),



	LOCATION_RESULT(46, ErrorInfo.class),



	INTERFACE_STATUS(47, InterfaceStatus.class),



	AP_INTERFACE(48, ApInterface.class),



	APHANDOVER_SETUP(49, HandoverSetup.class),



	GENERAL_RESULT(50, GeneralResult.class),



	CHANNEL_MODE(51, ShortFieldElement.class),



	RSSI_SOURCE(52, ProbeConfig.class),



	DIRECTED_STATS(53, TrafficCounter.class),



	IDS_CONTENT(54, IdsContent.class),



	INTERFERING_DEVICE_KEY(55, InterferingDeviceKey.class),



	INTERFERING_DEVICE_TYPE(56, InterferingDeviceTypeBody.class),



	AP_INTERFERER_DATA(57, ApInterfererData.class),



	CONTEXT_PARAMETER(58, ContextParameter.class),



	TIME_OFFSET(59, TimeOffset.class),



	VLAN(60, VlanBody.class),



	REPORT_SCHEDULE(61, ReportSchedule.class),



	CCX_SERVICES(62, CcxServices.class),



	/**
	 * Codes 63 to 72 have no constant, so fromCode returns null for them.
	 */
	MSAP_CONTENT(73, RawData.class),



	MSAP_SERVICE_CAPABILITY(74, MsapServiceCapability.class),



	IP_V6_ADDRESS(75, Ipv6Address.class),



	MOBILITY_DETAILS_V2(76, MobilityDetailsV2.class),



	PORT_CONNECTION_V2(77, PortConnectionV2.class),



	REQUEST_INFO(78, RequestInfo.class),



	DEVICE_INFO(79, DeviceInfo.class),



	DEVICE_ACTION_TYPE(80, DeviceActionType.class),



	DEVICE_ACTION_REASON_CODE(81, DeviceActionReason.class),



	BLACKLIST_TIMEOUT(82, IntElement.class),



	/**
	 * Shares TransmitPower with TRANSMIT_POWER; the value class alone does not identify the element
	 * type.
	 */
	PKT_RSSI_TX_POWER(83, TransmitPower.class),



	PKT_RSSI_MEASUREMENTS(84, RssiMeasurements.class),



	URL_DETAIL(85, UrlDetail.class),








	/**
	 * Codes 86 to 99 and 101 to 119 are unassigned and resolve to null.
	 */
	SERVICE_DESCRIPTOR(100, ServiceDescriptorBody.class),



	/**
	 * Subscription types fill 120 to 131, except 130; ROGUE_AP_DETAILS_V2 follows at 132.
	 */
	RSSI_SERVICE_SUBSCRIPTION(120, RssiFilter.class),



	SPECTRUM_SERVICE_SUBSCRIPTION(121, SpectrumServiceSubscription.class),



	INFORMATION_SERVICE_SUBSCRIPTION(122, InformationFlags.class),



	STATISTICS_SERVICE_SUBSCRIPTION(123, StatisticsServiceSubscription.class),



	ATTACHMENT_SERVICE_SUBSCRIPTION(124, AttachmentFlags.class),



	COMMON_SERVICE_SUBSCRIPTION(125, CommonFlags.class),



	LOCATION_SERVICE_SUBSCRIPTION(126, LocationFlags.class),



	HANDOVER_SERVICE_SUBSCRIPTION(127, HandoverFlags.class),



	APMONITOR_SERVICE_SUBSCRIPTION(128, ApMonitorFlags.class),



	IDS_SERVICE_SUBSCRIPTION(129, IdsFlags.class),



	MSAP_SERVICE_SUBSCRIPTION(131, MsapServiceSubscription.class),



	ROGUE_AP_DETAILS_V2(132, ApDetection.class),








	/**
	 * 65535 is the largest code the two type bytes of an element header can hold; ElementCodec
	 * writes it as 0xFF 0xFF.
	 */
	VENDOR_SPECIFIC_DATA(65535, VendorSpecificDataBody.class);

	/**
	 * Unique across constants; a duplicate would make buildCodeMap keep only the later constant
	 * for that code.
	 */
	private int code;
	/**
	 * Model class for the element's value; not unique, since TransmitPower and RssiMeasurements
	 * each serve two codes.
	 */
	private Class valueClass;
	/**
	 * Built on the first fromCode call and only replaced from null; volatile so a thread reading
	 * it outside the lock sees the filled table.
	 */
	private static volatile Map codeMap = null;

	/**
	 * Returns an array the caller owns; changes to it do not affect other callers or the
	 * constants.
	 */
	public static ElementType[] copyValues() {
		return values().clone();
	}

	/**
	 * Constants are built in declaration order, which is also the order copyValues and
	 * buildCodeMap walk.
	 */
	private ElementType(int code, Class valueClass) {
		this.code = code;
		this.valueClass = valueClass;
	}
	/**
	 * Written as the two type bytes of an element header and used as the key in fromCode's map.
	 */
	public final int getCode() { return code; }







	/**
	 * Example: 57 gives AP_INTERFERER_DATA, 130 gives null. The int is boxed to an Integer key,
	 * matching how buildCodeMap stores codes, so lookups by value work.
	 */
	public static ElementType fromCode(int code)
	{
		if (codeMap == null) {
			// Threads that race here all enter buildCodeMap, but the null check inside the lock
			// lets only the first build the table.
			buildCodeMap();
		}
		return (ElementType) codeMap.get(code);
	}


	private static synchronized void buildCodeMap()
	{
		if (codeMap == null) {
			// Filled before it is published, since fromCode reads it without the lock.
			Map codes = new Hashtable();
			for (ElementType elem : copyValues()) {
				codes.put(elem.code, elem);
			}
			codeMap = codes;
		}
	}
	/**
	 * Lets callers find which model class a decoded element's value should be; for shared classes
	 * the type must come from the code instead.
	 */
	public final Class getValueClass() { return valueClass; }
}
