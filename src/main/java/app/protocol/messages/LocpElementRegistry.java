/*
 * Maps each protocol element type to a fresh codec object and, when constructed, reports which
 * types it can build. The constructor walks the types from ElementType.copyValues() and asks
 * createCodec for one codec per type. It keeps the numeric codes of the types whose creation did
 * not throw, turns those codes back into types, and logs both lists together. createCodec is a
 * plain switch with no shared state, so it can be called at any time and gives a new object on
 * each call. A static lookup from each type's value class to that type is built once, when the
 * class loads.
 */
package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.ElementCodecFactory;
import app.message.ElementCodec;
import app.message.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared final, so the createCodec call made from the constructor always runs this class's own
 * switch and never an override.
 */
public final class LocpElementRegistry
        implements ElementCodecFactory {

    /**
     * Keyed by the class that each type reports from getValueClass(). It is filled once in the
     * static initializer below and is not written anywhere else in this file.
     */
    private static Map typesByValueClass;

    static {
        typesByValueClass = new HashMap();
        // HashMap.put replaces an existing entry. If two types report the same value class, the
        // one that comes later in the iteration order is the one kept.
        for (ElementType type : ElementType.copyValues()) {
            typesByValueClass.put(type.getValueClass(), type);
        }

    }

    /**
     * Building the registry costs one codec construction per element type. Each probe object is
     * created only to show that the type can be built and is then dropped, so no instance state is
     * kept from this work.
     */
    public LocpElementRegistry() {
        List supportedElements = new ArrayList();
        for (ElementType type : ElementType.copyValues()) {
            try {
                // Catching Throwable rather than Exception means that errors raised while a codec
                // class loads or initialises also just drop that type, instead of making the whole
                // constructor fail.
                this.createCodec(type);
                // The code is boxed so the untyped list can hold it. For example, a type whose
                // getCode() is 5 is stored as Integer 5 and is unboxed again in the loop below.
                supportedElements.add(Integer.valueOf(type.getCode()));
            } catch (Throwable e) {
                // a type whose codec cannot be created is left out of the supported list
            }
        }

        List supportedTypes = new ArrayList();
        // This turns each supported code back into its type. The resulting list keeps the same
        // order as the code list, so the two logged lists line up entry for entry.
        for (Object code : supportedElements) {
            supportedTypes.add(ElementType.fromCode(((Integer) code).intValue()));
        }
        // The message and the two lists are passed as separate arguments. When no type is
        // supported, both lists are empty and the message is still logged.
        LogFacade.warn("Supported LOCPv0 Element Types", supportedElements,
                supportedTypes);
    }

    /**
     * Returns a new codec for the given type, chosen by the switch. Nothing is cached, so two
     * calls for the same type give two distinct objects. A null type makes the enum switch throw
     * NullPointerException before any case runs. Types with no case return null, so callers must
     * check the result.
     */
    @Override
    public final ElementCodec createCodec(ElementType type) {
        // Starts as null so that the default branch, which assigns nothing, leaves the method
        // returning null.
        ElementCodec element = null;
        switch (type) {
            case MAC_ADDRESS:
                element = new MacAddressElement();
                break;
            case DEVICE_CATEGORY:
                element = new DeviceCategoryElement();
                break;
            case LOCATION_DESCRIPTOR:
                element = new LocationDescriptorElement();
                break;
            // The two RSSI measurement types share one codec class. The type itself is passed to
            // the constructor, so the single class is told which of the two it was created for.
            case AP_RSSI_MEASUREMENTS:
            case PKT_RSSI_MEASUREMENTS:
                element = new RssiElement(type);
                break;
            // Same pattern as the RSSI pair: both transmit-power types use one class and receive
            // the type as a constructor argument.
            case TRANSMIT_POWER:
            case PKT_RSSI_TX_POWER:
                element = new TransmitPowerElement(type);
                break;
            case CHANNEL:
                element = new ChannelElement();
                break;
            case AP_NEIGHBOR_REPORT:
                element = new NeighborReportElement();
                break;
            case SEQUENCE_RANGE:
                element = new SequenceRangeElement();
                break;
            case INTERFACE_DESCRIPTOR:
                element = new InterfaceDescriptorElement();
                break;
            case CCX_TOKEN:
                element = new TokenElement();
                break;
            case LOCATION_RESULT:
                element = new LocationResultElement();
                break;
            case SERVICE_DESCRIPTOR:
                element = new ServiceDescriptorElement();
                break;
            case RSSI_SERVICE_SUBSCRIPTION:
                element = new RssiServiceSubscriptionElement();
                break;
            case SPECTRUM_SERVICE_SUBSCRIPTION:
                element = new SpectrumServiceSubscriptionElement();
                break;
            case INFORMATION_SERVICE_SUBSCRIPTION:
                element = new InformationServiceSubscriptionElement();
                break;
            case STATISTICS_SERVICE_SUBSCRIPTION:
                element = new StatisticsServiceSubscriptionElement();
                break;
            case ATTACHMENT_SERVICE_SUBSCRIPTION:
                element = new AttachmentServiceSubscriptionElement();
                break;
            case COMMON_SERVICE_SUBSCRIPTION:
                element = new CommonServiceSubscriptionElement();
                break;
            case LOCATION_SERVICE_SUBSCRIPTION:
                element = new LocationServiceSubscriptionElement();
                break;
            case APMONITOR_SERVICE_SUBSCRIPTION:
                element = new ApMonitorServiceSubscriptionElement();
                break;
            case HANDOVER_SERVICE_SUBSCRIPTION:
                element = new HandoverServiceSubscriptionElement();
                break;
            case VENDOR_SPECIFIC_DATA:
                element = new VendorSpecificDataElement();
                break;
            case IDS_CONTENT:
                element = new ContentElement();
                break;
            case IDS_SERVICE_SUBSCRIPTION:
                element = new IdsServiceSubscriptionElement();
                break;
            case ENTRY_COUNT:
                element = new EntryCountElement();
                break;
            case LOCATION_VALUE:
                element = new LocationValueElement();
                break;
            case LOCATION_SERVICE_CAPABILITY:
                element = new LocationServiceCapabilityElement();
                break;
            case UPDATE_OPTIONS:
                element = new UpdateOptionsElement();
                break;
            case SUBSCRIBE_RESULT:
                element = new SubscribeResultElement();
                break;
            case IP_V4_ADDRESS:
                element = new IpV4AddressElement();
                break;
            case IP_V6_ADDRESS:
                element = new IpV6AddressElement();
                break;
            case USER_NAME:
                element = new UserNameElement();
                break;
            case AP_DETAILS:
                element = new ApDetailsElement();
                break;
            case SWITCH_CONNECTION_DETAILS:
                element = new SwitchConnectionDetailsElement();
                break;
            case PORT_CONNECTION:
                element = new PortConnectionElement();
                break;
            // Unlike the RSSI and transmit-power pairs, the original and V2 variants here and
            // below use separate classes, so their constructors take no type argument.
            case PORT_CONNECTION_V2:
                element = new PortConnectionV2Element();
                break;
            case WLAN_DETAILS:
                element = new WlanDetailsElement();
                break;
            case SECURITY_DETAILS:
                element = new SecurityDetailsElement();
                break;
            case IEEE_802_11_DETAILS:
                element = new Ieee80211DetailsElement();
                break;
            case CCX_DETAILS:
                element = new CcxDetailsElement();
                break;
            case E2E_DETAILS:
                element = new E2eDetailsElement();
                break;
            case MOBILITY_DETAILS:
                element = new MobilityDetailsElement();
                break;
            case MOBILITY_DETAILS_V2:
                element = new MobilityDetailsV2Element();
                break;
            case BATTERY_STATUS:
                element = new BatteryStatusElement();
                break;
            case OPAQUE_PAYLOAD:
                element = new OpaquePayloadElement();
                break;
            case TELEMETRY:
                element = new TelemetryElement();
                break;
            case ROGUE_AP_DETAILS:
                element = new RogueApDetailsElement();
                break;
            case ROGUE_AP_DETAILS_V2:
                element = new RogueApDetailsV2Element();
                break;
            case ROGUE_CLIENT_DETAILS:
                element = new RogueClientDetailsElement();
                break;
            case MEASUREMENT_OPTIONS:
                element = new MeasurementOptionsElement();
                break;
            case IN_OUT_DECISION:
                element = new InOutDecisionElement();
                break;
            case CHANGE_TYPE:
                element = new ChangeTypeElement();
                break;
            case CHOKEPOINT:
                element = new ChokepointElement();
                break;
            case EMERGENCY:
                element = new EmergencyElement();
                break;
            case STATISTICS:
                element = new StatisticsElement();
                break;
            case TAG_SYSTEM:
                element = new TagSystemElement();
                break;
            case STATE:
                element = new StateElement();
                break;
            case SPECTRUM_MEASUREMENT_OPTIONS:
                element = new SpectrumMeasurementOptionsElement();
                break;
            case INTERFERING_DEVICE:
                element = new InterferingDeviceElement();
                break;
            case CHANNEL_AIR_QUALITY:
                element = new ChannelAirQualityElement();
                break;
            case INTERFERING_DEVICE_CATEGORY:
                element = new InterferingDeviceCategoryElement();
                break;
            case CCX_TAG_PAYLOAD:
                element = new TagPayloadElement();
                break;
            case CHOKEPOINT_OPTIONS:
                element = new ChokepointOptionsElement();
                break;
            case INTERFACE_STATUS:
                element = new InterfaceStatusElement();
                break;
            case AP_INTERFACE:
                element = new ApInterfaceElement();
                break;
            case APHANDOVER_SETUP:
                element = new HandoverSetupElement();
                break;
            case GENERAL_RESULT:
                element = new GeneralResultElement();
                break;
            case RSSI_SOURCE:
                element = new RssiSourceElement();
                break;
            case DIRECTED_STATS:
                element = new DirectedStatsElement();
                break;
            case INTERFERING_DEVICE_KEY:
                element = new InterferingDeviceKeyElement();
                break;
            case AP_INTERFERER_DATA:
                element = new ApInterfererDataElement();
                break;
            case CONTEXT_PARAMETER:
                element = new ContextParameterElement();
                break;
            case INTERFERING_DEVICE_TYPE:
                element = new InterferingDeviceTypeElement();
                break;
            case TIME_OFFSET:
                element = new TimeOffsetElement();
                break;
            case VLAN:
                element = new VlanElement();
                break;
            case REPORT_SCHEDULE:
                element = new ReportScheduleElement();
                break;
            case CHANNEL_MODE:
                element = new ChannelModeElement();
                break;
            case CCX_SERVICES:
                element = new CcxServicesElement();
                break;
            case REQUEST_INFO:
                element = new RequestInfoElement();
                break;
            case DEVICE_INFO:
                element = new DeviceInfoElement();
                break;
            case DEVICE_ACTION_TYPE:
                element = new DeviceActionTypeElement();
                break;
            case DEVICE_ACTION_REASON_CODE:
                element = new DeviceActionReasonCodeElement();
                break;
            case BLACKLIST_TIMEOUT:
                element = new BlacklistTimeoutElement();
                break;
            case URL_DETAIL:
                element = new UrlDetailElement();
                break;
            case MSAP_CONTENT:
                element = new MsapContentElement();
                break;
            case MSAP_SERVICE_CAPABILITY:
                element = new MsapServiceCapabilityElement();
                break;
            // Any type without a case lands here, and the method returns null rather than
            // throwing. Because nothing is thrown, the constructor's probe still adds such a type
            // to the supported list.
            default:
                break;
        }
        // Every case ends with break, so at most one assignment happens before this return.
        return element;
    }

}
