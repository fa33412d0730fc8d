/*
 * Converts lists of InformationGroup objects to and from a flat run of element codecs for a
 * message. measure walks each group and its DeviceEntry list. For every field that is present it
 * creates one codec, marshals the field to add its length, and queues the codec with
 * addElementMapper. buildEntries reads the queued elementMappers back in order and rebuilds the
 * groups and entries. The two methods share one layout: a DEVICE_CATEGORY element opens a group, a
 * MAC_ADDRESS element opens an entry, and every other detail element attaches to the most recent
 * entry.
 */
package app.protocol.messages;

import app.log.model.ApDetails;
import app.log.model.ApDetection;
import app.log.model.EmergencyData;
import app.log.model.OpaquePayload;
import app.log.model.CcxServices;
import app.log.model.E2eDetails;
import app.log.model.CcxDetails;
import app.log.model.ChangeEntry;
import app.log.model.Ipv6Address;
import app.log.model.RogueClientDetails;
import app.log.model.DeviceEntry;
import app.log.model.MobilityDetailsV2;
import app.log.model.ElementCodecFactory;
import app.log.model.Ipv4Address;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.RogueApDetails;
import app.log.model.InformationGroup;
import app.log.model.CategoryScope;
import app.log.model.MobilityDetails;
import app.log.model.Ieee80211Details;
import app.log.model.SwitchConnectionDetails;
import app.log.model.Telemetry;
import app.log.model.BatteryStatus;
import app.log.model.UserNameBody;
import app.log.model.VendorSpecificDataBody;
import app.log.model.WlanDetail;
import app.log.model.WlanSecurityConfig;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base for messages carrying information groups. Each group is written as an optional category, an
 * optional entry count and then, per entry, a flat run of detail elements that buildEntries splits
 * again by element type.
 */
public abstract class DeviceEntryCodec extends app.message.Message {
    /**
     * Element types shared by every instance of every subclass and handed to the base Message by
     * the constructor. The static block below fills it once, and nothing in this class changes it
     * afterwards.
     */
    private static Set elementTypes = new HashSet();

    static {
        elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
        elementTypes.add(ElementType.ENTRY_COUNT);
        elementTypes.add(ElementType.DEVICE_CATEGORY);
        elementTypes.add(ElementType.MAC_ADDRESS);
        elementTypes.add(ElementType.IP_V4_ADDRESS);
        elementTypes.add(ElementType.USER_NAME);
        elementTypes.add(ElementType.AP_DETAILS);
        elementTypes.add(ElementType.SWITCH_CONNECTION_DETAILS);
        elementTypes.add(ElementType.WLAN_DETAILS);
        elementTypes.add(ElementType.SECURITY_DETAILS);
        elementTypes.add(ElementType.IEEE_802_11_DETAILS);
        elementTypes.add(ElementType.CCX_DETAILS);
        elementTypes.add(ElementType.E2E_DETAILS);
        elementTypes.add(ElementType.MOBILITY_DETAILS);
        elementTypes.add(ElementType.BATTERY_STATUS);
        elementTypes.add(ElementType.OPAQUE_PAYLOAD);
        elementTypes.add(ElementType.TELEMETRY);
        elementTypes.add(ElementType.EMERGENCY);
        elementTypes.add(ElementType.ROGUE_AP_DETAILS);
        elementTypes.add(ElementType.ROGUE_AP_DETAILS_V2);
        elementTypes.add(ElementType.ROGUE_CLIENT_DETAILS);
        elementTypes.add(ElementType.VENDOR_SPECIFIC_DATA);
        elementTypes.add(ElementType.STATE);
        elementTypes.add(ElementType.IP_V6_ADDRESS);
        elementTypes.add(ElementType.MOBILITY_DETAILS_V2);
        elementTypes.add(ElementType.CCX_SERVICES);
        elementTypes.add(ElementType.DEVICE_INFO);
    }

    /**
     * Initializes a new Message with the specified parameters.
     *
     * @param messageType  The type of this message.
     * @param mapperFactory The element codec factory passed on to the base message.
     */
    protected DeviceEntryCodec(MessageType messageType, ElementCodecFactory mapperFactory) {
        // The shared elementTypes set goes to the base class together with the message type and
        // factory, so a subclass chooses only those two.
        super(messageType, elementTypes, mapperFactory);
    }

    /**
     * Adds the element mappers for each information group and its entries
     *
     * @param scanRequestList The list of information groups to add
     * @return The total marshalled length
     */
    protected final int measure(List scanRequestList) {
        // Writes the groups in list order and returns the sum of the lengths returned by every
        // marshal call. Each element gets a new codec instance even where a local is reused, so
        // codecs already queued are not touched. Because addElementMapper queues in call order,
        // the order of the checks below is the element order that buildEntries relies on when it
        // splits entries back out.
        DeviceCategoryElement category = null;
        EntryCountElement entryCount = null;
        MacAddressElement mac = null;
        IpV4AddressElement ipV4Address = null;
        IpV6AddressElement ipV6Address = null;
        UserNameElement username = null;
        int messageLen = 0;
        // Holds the last category written and is carried across groups as well as entries. It
        // decides whether an entry's node needs a fresh category element.
        CategoryScope addedCategory = null;
        for (InformationGroup request : (List<InformationGroup>) scanRequestList) {
            // A group-level category is written before the group's entry count, so on decode the
            // count lands on the group that this category opens.
            if (request.getCategory() != null) {
                addedCategory = request.getCategory();
                category = new DeviceCategoryElement();
                messageLen += category.marshal(request.getCategory());
                addElementMapper(category);
            }

            if (request.getEntryCount() != null) {
                // A count requires a non-null entry list, because getEntries is read here before
                // the null check further down. A mismatch throws IllegalArgumentException, and any
                // elements of earlier groups are already queued by then.
                if (request.getEntries().size() != request.getEntryCount()
                        .getValue()) {
                    throw new IllegalArgumentException(
                            "Invalid EntryCount element");
                }
                entryCount = new EntryCountElement();
                messageLen += entryCount.marshal(request.getEntryCount());
                addElementMapper(entryCount);
            }

            // A null entry list writes nothing more for this group, and an empty list likewise
            // adds no elements.
            if (request.getEntries() != null) {
                for (DeviceEntry config : (List<DeviceEntry>) request.getEntries()) {
                    // A category element is only written again when the entry's category changes
                    if (config.getNode() != null
                            && (addedCategory == null || addedCategory
                            .getScope() != config.getNode().getScope())) {
                        // On decode every category element opens a new InformationGroup, so a category
                        // change inside one request comes back as a separate request.
                        addedCategory = config.getNode();
                        // Example: a group with category scope A whose entries have node scopes A,
                        // A and B writes two category elements, the group's and one before the
                        // third entry. addedCategory is not reset between groups, so a later group
                        // with no category whose entries share the last scope writes no category,
                        // and its entries decode into the earlier group.
                        category = new DeviceCategoryElement();
                        messageLen += category.marshal(config.getNode());
                        addElementMapper(category);
                    }
                    // The MAC element must come first in each entry after any category, because
                    // buildEntries opens a new DeviceEntry on it. An entry without a device name
                    // writes no MAC, so its other elements decode onto the previous entry.
                    if (config.getDeviceName() != null) {
                        mac = new MacAddressElement();
                        messageLen += mac.marshal(new MacAddress(config
                                .getDeviceName()));
                        addElementMapper(mac);
                    }
                    // Each IPv4 string becomes its own element in list order, and buildEntries
                    // appends them back one by one with addDevice.
                    if (config.getDeviceList() != null) {
                        for (String ipV4AddressItem : (List<String>) config
                                .getDeviceList()) {
                            ipV4Address = new IpV4AddressElement();
                            messageLen += ipV4Address
                                    .marshal(new Ipv4Address(ipV4AddressItem));
                            addElementMapper(ipV4Address);
                        }
                    }
                    // Each string from getDeviceNames is written as its own IPv6 address element,
                    // in list order.
                    if (config.getDeviceNames() != null) {
                        for (String ipV6AddrItem : (List<String>) config
                                .getDeviceNames()) {
                            ipV6Address = new IpV6AddressElement();
                            messageLen += ipV6Address
                                    .marshal(new Ipv6Address(ipV6AddrItem));
                            addElementMapper(ipV6Address);
                        }
                    }
                    // getSerial is carried as a USER_NAME element and restored through setSerial.
                    if (config.getSerial() != null) {
                        username = new UserNameElement();
                        messageLen += username.marshal(new UserNameBody(config
                                .getSerial()));
                        addElementMapper(username);
                    }
                    // From here on, each detail field writes at most one element per entry. The
                    // only exception is the mobility V2 list, which writes one element per item.
                    if (config.getApDetails() != null) {
                        ApDetailsElement apDetailsElement = new ApDetailsElement();
                        messageLen += apDetailsElement.marshal(config
                                .getApDetails());
                        addElementMapper(apDetailsElement);
                    }
                    if (config.getSwitchConnectionDetails() != null) {
                        SwitchConnectionDetailsElement switchConnectionDetailsElement = new SwitchConnectionDetailsElement();
                        messageLen += switchConnectionDetailsElement
                                .marshal(config.getSwitchConnectionDetails());
                        addElementMapper(switchConnectionDetailsElement);
                    }
                    if (config.getWlanDetail() != null) {
                        WlanDetailsElement wlanDetailsElement = new WlanDetailsElement();
                        messageLen += wlanDetailsElement.marshal(config
                                .getWlanDetail());
                        addElementMapper(wlanDetailsElement);
                    }
                    // Security details travel as a SECURITY_DETAILS element and come back as a
                    // WlanSecurityConfig through setSecurityConfig.
                    if (config.getSecurityConfig() != null) {
                        SecurityDetailsElement securityDetailsElement = new SecurityDetailsElement();
                        messageLen += securityDetailsElement.marshal(config.getSecurityConfig());
                        addElementMapper(securityDetailsElement);
                    }
                    if (config.getIeee80211Details() != null) {
                        Ieee80211DetailsElement ieee80211DetailsElement = new Ieee80211DetailsElement();
                        messageLen += ieee80211DetailsElement.marshal(config
                                .getIeee80211Details());
                        addElementMapper(ieee80211DetailsElement);
                    }
                    // getExtraDetail goes out as CCX_DETAILS and getByteCode as E2E_DETAILS, and
                    // buildEntries maps each back through the matching setter.
                    if (config.getExtraDetail() != null) {
                        CcxDetailsElement ccxDetailsElement = new CcxDetailsElement();
                        messageLen += ccxDetailsElement.marshal(config
                                .getExtraDetail());
                        addElementMapper(ccxDetailsElement);
                    }
                    if (config.getByteCode() != null) {
                        E2eDetailsElement e2eDetailsElement = new E2eDetailsElement();
                        messageLen += e2eDetailsElement.marshal(config
                                .getByteCode());
                        addElementMapper(e2eDetailsElement);
                    }
                    if (config.getMobilityDetails() != null) {
                        MobilityDetailsElement mobilityDetailsElement = new MobilityDetailsElement();
                        messageLen += mobilityDetailsElement.marshal(config
                                .getMobilityDetails());
                        addElementMapper(mobilityDetailsElement);
                    }
                    // One MOBILITY_DETAILS_V2 element per event; decoding appends each with
                    // addMobilityDetailsV2, so the order is kept.
                    if (config.getMobilityDetailsV2() != null) {
                        for (MobilityDetailsV2 mobilityDetails : (List<MobilityDetailsV2>) config
                                .getMobilityDetailsV2()) {
                            MobilityDetailsV2Element mobilityDetailsV2Element = new MobilityDetailsV2Element();
                            messageLen += mobilityDetailsV2Element.marshal(mobilityDetails);
                            addElementMapper(mobilityDetailsV2Element);
                        }
                    }
                    if (config.getBatteryStatus() != null) {
                        BatteryStatusElement batteryStatusElement = new BatteryStatusElement();
                        messageLen += batteryStatusElement.marshal(config
                                .getBatteryStatus());
                        addElementMapper(batteryStatusElement);
                    }
                    // getState is written as OPAQUE_PAYLOAD, while the STATE element further down
                    // comes from getChangeEntry. buildEntries maps OPAQUE_PAYLOAD to setState and
                    // STATE to setChangeEntry, so these two pairings must change together.
                    if (config.getState() != null) {
                        OpaquePayloadElement opaquePayloadElement = new OpaquePayloadElement();
                        messageLen += opaquePayloadElement.marshal(config
                                .getState());
                        addElementMapper(opaquePayloadElement);
                    }
                    // getConfigRecord goes out as TELEMETRY and getBinaryBlob as EMERGENCY. Each
                    // is restored through setConfigRecord and setBinaryBlob respectively.
                    if (config.getConfigRecord() != null) {
                        TelemetryElement telemetryElement = new TelemetryElement();
                        messageLen += telemetryElement.marshal(config
                                .getConfigRecord());
                        addElementMapper(telemetryElement);
                    }
                    if (config.getBinaryBlob() != null) {
                        EmergencyElement emergencyElement = new EmergencyElement();
                        messageLen += emergencyElement.marshal(config.getBinaryBlob());
                        addElementMapper(emergencyElement);
                    }
                    // Both rogue AP forms may be present on one entry. getRogueApDetails is
                    // written as ROGUE_AP_DETAILS and getApDetection as ROGUE_AP_DETAILS_V2, and
                    // each decodes to its own setter.
                    if (config.getRogueApDetails() != null) {
                        RogueApDetailsElement apDetails = new RogueApDetailsElement();
                        messageLen += apDetails.marshal(config.getRogueApDetails());
                        addElementMapper(apDetails);
                    }
                    if (config.getApDetection() != null) {
                        RogueApDetailsV2Element apDetailsV2 = new RogueApDetailsV2Element();
                        messageLen += apDetailsV2.marshal(config.getApDetection());
                        addElementMapper(apDetailsV2);
                    }
                    // getContainment is written as ROGUE_CLIENT_DETAILS and is restored through
                    // setContainment.
                    if (config.getContainment() != null) {
                        RogueClientDetailsElement rogueClientDetailsElement = new RogueClientDetailsElement();
                        messageLen += rogueClientDetailsElement.marshal(config.getContainment());
                        addElementMapper(rogueClientDetailsElement);
                    }
                    if (config.getVendorBody() != null) {
                        VendorSpecificDataElement vendorSpecificDataElement = new VendorSpecificDataElement();
                        messageLen += vendorSpecificDataElement.marshal(config.getVendorBody());
                        addElementMapper(vendorSpecificDataElement);
                    }
                    if (config.getChangeEntry() != null) {
                        StateElement stateElement = new StateElement();
                        messageLen += stateElement.marshal(config.getChangeEntry());
                        addElementMapper(stateElement);
                    }
                    // getByteArray is written as CCX_SERVICES and is the last element of each
                    // entry.
                    if (config.getByteArray() != null) {
                        CcxServicesElement ccxServicesElement = new CcxServicesElement();
                        messageLen += ccxServicesElement.marshal(config.getByteArray());
                        addElementMapper(ccxServicesElement);
                    }
                }
            }
        }
        // The total covers every element queued by this call, including category and count
        // elements.
        return messageLen;
    }

    /**
     * Builds the information groups from the element mappers collected so far
     *
     * @return The list of information groups
     */
    protected final List buildEntries() {
        // Rebuilds the groups in a single pass over elementMappers in queue order. scanRequest and
        // entries track the group that elements attach to, config tracks the current entry, and
        // category holds the scope given to each new entry.
        List scanRequestList = new ArrayList();
        InformationGroup scanRequest = null;
        DeviceEntry config = null;
        List entries = null;
        CategoryScope category = null;
        // A MAC address starts a new entry; the elements after it belong to that entry
        for (app.message.ElementCodec codec : elementMappers) {
            switch (codec.getElementType()) {
                case DEVICE_CATEGORY:
                    // Every category element starts a new group with an empty entry list, even
                    // when its scope equals the previous one. Entries added afterwards go into
                    // this group.
                    category = (CategoryScope) codec.unmarshal();
                    scanRequest = new InformationGroup();
                    scanRequest.setCategory(category);
                    entries = new ArrayList();
                    scanRequest.setEntries(entries);
                    scanRequestList.add(scanRequest);
                    break;
                case ENTRY_COUNT:
                    // The count attaches to the most recently opened group. If no group has been
                    // opened yet, the count is dropped.
                    if (scanRequest != null)
                        scanRequest
                                .setEntryCount(((IntValueElement) codec.unmarshal()));
                    break;
                case MAC_ADDRESS:
                    // A request written without a category opens here, with no category set.
                    if (entries == null) {
                        scanRequest = new InformationGroup();
                        entries = new ArrayList();
                        scanRequest.setEntries(entries);
                        scanRequestList.add(scanRequest);
                    }
                    // The new entry takes the latest category seen, which is null when no category
                    // element came before it.
                    config = new DeviceEntry();
                    config.setDeviceName(((MacAddress) codec.unmarshal()).getAddress());
                    config.setNode(category);
                    entries.add(config);
                    break;
                case IP_V4_ADDRESS:
                    // This case and each one below write to config, the entry opened by the latest
                    // MAC element.
                    config.addDevice(((Ipv4Address) codec.unmarshal())
                            .getAddress());
                    break;
                case IP_V6_ADDRESS:
                    config.addDeviceName(((Ipv6Address) codec.unmarshal()).getValue());
                    break;
                case USER_NAME:
                    // Single-valued details are stored through setters, so if two elements of the
                    // same type reached one entry, the later one would replace the earlier. Only
                    // the address and mobility V2 cases accumulate.
                    config.setSerial(((UserNameBody) codec.unmarshal())
                            .getValue());
                    break;
                case AP_DETAILS:
                    config.setApDetails(((ApDetails) codec.unmarshal()));
                    break;
                case SWITCH_CONNECTION_DETAILS:
                    config.setSwitchConnectionDetails((SwitchConnectionDetails) codec.unmarshal());
                    break;
                case WLAN_DETAILS:
                    config.setWlanDetail(((WlanDetail) codec.unmarshal()));
                    break;
                case SECURITY_DETAILS:
                    config.setSecurityConfig(((WlanSecurityConfig) codec.unmarshal()));
                    break;
                case IEEE_802_11_DETAILS:
                    config.setIeee80211Details(((Ieee80211Details) codec
                            .unmarshal()));
                    break;
                case CCX_DETAILS:
                    config
                            .setExtraDetail(((CcxDetails) codec.unmarshal()));
                    break;
                case E2E_DETAILS:
                    config
                            .setByteCode(((E2eDetails) codec.unmarshal()));
                    break;
                case MOBILITY_DETAILS:
                    config.setMobilityDetails(((MobilityDetails) codec
                            .unmarshal()));
                    break;
                case MOBILITY_DETAILS_V2:
                    config.addMobilityDetailsV2(((MobilityDetailsV2) codec
                            .unmarshal()));
                    break;
                case BATTERY_STATUS:
                    config.setBatteryStatus(((BatteryStatus) codec
                            .unmarshal()));
                    break;
                case OPAQUE_PAYLOAD:
                    config
                            .setState(((OpaquePayload) codec.unmarshal()));
                    break;
                case TELEMETRY:
                    config.setConfigRecord(((Telemetry) codec.unmarshal()));
                    break;
                case EMERGENCY:
                    config.setBinaryBlob(((EmergencyData) codec.unmarshal()));
                    break;
                case ROGUE_AP_DETAILS:
                    config.setRogueApDetails(((RogueApDetails) codec.unmarshal()));
                    break;
                case ROGUE_AP_DETAILS_V2:
                    config.setApDetection(((ApDetection) codec.unmarshal()));
                    break;
                case ROGUE_CLIENT_DETAILS:
                    config.setContainment((RogueClientDetails) codec.unmarshal());
                    break;
                case VENDOR_SPECIFIC_DATA:
                    config.setVendorBody(((VendorSpecificDataBody) codec.unmarshal()));
                    break;
                case STATE:
                    config.setChangeEntry((ChangeEntry) codec.unmarshal());
                    break;
                case CCX_SERVICES:
                    config.setByteArray((CcxServices) codec.unmarshal());
                    break;
                // SERVICE_DESCRIPTOR and DEVICE_INFO codecs fall through to here, so they leave
                // nothing in the rebuilt groups.
                default:
                    break;
            }

        }
        // Groups come back in the order their opening element appeared. A run with no category or
        // MAC element yields an empty list.
        return scanRequestList;
    }
}
