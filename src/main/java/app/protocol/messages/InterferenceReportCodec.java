package app.protocol.messages;

import app.log.model.ServiceDescriptorBody;
import app.log.model.ElementCodecFactory;
import app.log.model.AggregatedInterfererEntry;
import app.log.model.InterfererDataUnit;
import app.log.model.InterferingDeviceEntry;
import app.log.model.SdgChannelAqEntry;
import app.log.model.ChangeEntry;
import app.log.model.ChangeStatus;
import app.log.model.ApInterfererData;
import app.log.model.ByteShortElement;
import app.log.model.ChannelAq;
import app.log.model.IntValueElement;
import app.log.model.InterferingDeviceCategory;
import app.log.model.InterferingDeviceTypeBody;
import app.log.model.InterferingDeviceBody;
import app.log.model.InterferingDeviceKey;
import app.log.model.MacAddress;
import app.log.model.RssiMeasurements;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Codec for interference reports with three entry layouts. Each marshal method adds elements in
 * the order its matching unmarshal method expects, and each unmarshal method walks every element
 * codec in the message.
 */
public abstract class InterferenceReportCodec extends Message {
	private static Set supportedTypes;
	static {
		supportedTypes  = new HashSet();
		supportedTypes.add(ElementType.SPECTRUM_MEASUREMENT_OPTIONS);
		supportedTypes.add(ElementType.ENTRY_COUNT);
		supportedTypes.add(ElementType.MAC_ADDRESS);
		supportedTypes.add(ElementType.STATE);
		supportedTypes.add(ElementType.INTERFERING_DEVICE);
		supportedTypes.add(ElementType.AP_RSSI_MEASUREMENTS);
		supportedTypes.add(ElementType.CHANNEL_AIR_QUALITY);
		supportedTypes.add(ElementType.INTERFERING_DEVICE_CATEGORY);
		supportedTypes.add(ElementType.AP_INTERFERER_DATA);
		supportedTypes.add(ElementType.INTERFERING_DEVICE_KEY);
		supportedTypes.add(ElementType.SERVICE_DESCRIPTOR);
		supportedTypes.add(ElementType.CHANNEL);
		supportedTypes.add(ElementType.INTERFERING_DEVICE_TYPE);
	}

	protected InterferenceReportCodec(MessageType msgType, ElementCodecFactory parent) {
		super(msgType, supportedTypes, parent);
	}

// Entry Type: Interferers 

	protected final int marshalInterferers(List interferers) {
		// Every entry writes exactly four elements: MAC, state, device and RSSI. None of the four
		// fields is checked for null.
		int ebcLen = 0;
		for (Iterator iterator = interferers.iterator(); iterator.hasNext();) {
			InterferingDeviceEntry input =
				(InterferingDeviceEntry)iterator.next();
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            ebcLen += macAddressElementMapper.marshal(new MacAddress(input.getMacAddress()));
            addElementMapper(macAddressElementMapper);
            // State 
            StateElement stateElementMapper  = new StateElement();
            ebcLen += stateElementMapper.marshal(input.getState());
            addElementMapper(stateElementMapper);
            // Interfering Device 
            InterferingDeviceElement interferingDeviceElementMapper  = new InterferingDeviceElement();
            ebcLen += interferingDeviceElementMapper.marshal(input.getDevice());
            addElementMapper(interferingDeviceElementMapper);
            // AP RSSI Measurements 
            RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
            ebcLen += apRssiMeasurementsElementMapper.marshal(input.getApRssi());
            addElementMapper(apRssiMeasurementsElementMapper);
		}
		return ebcLen;
	}

	/**
	 * A MAC address opens a new entry, and the following elements fill it. Any other element
	 * before the first MAC address finds no entry. A repeated element type overwrites the earlier
	 * value.
	 */
	protected final List unmarshalInterferers() {
		List list = new ArrayList();
		InterferingDeviceEntry input  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					input = new InterferingDeviceEntry();
					input.setMacAddress(((MacAddress)((MacAddressElement)elementMap).unmarshal()).getAddress());
					list.add(input);
					break;
				case STATE:
					input.setState((ChangeEntry)elementMap.unmarshal());
					break;
				case INTERFERING_DEVICE:
					input.setDevice((InterferingDeviceBody)elementMap.unmarshal());
					break;
				case AP_RSSI_MEASUREMENTS:
					input.setApRssi((RssiMeasurements)elementMap.unmarshal());
					break;
			}
		}
		return list;
	}

// Entry Type: Air Quality 

	protected final int marshalChannels(List aqInfo) {
		// Per entry: MAC, then each channel's air-quality element followed by its categories, then
		// RSSI. The entry list and each channel's category list must be non-null.
		int ebcLen = 0;
		for (Iterator iterator = aqInfo.iterator(); iterator.hasNext();) {
			SdgChannelAqEntry input =
				(SdgChannelAqEntry)iterator.next();
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            ebcLen += macAddressElementMapper.marshal(new MacAddress(input.getMacAddress()));
            addElementMapper(macAddressElementMapper);
            for (Iterator iterator1 = input.getEntries().iterator(); iterator1.hasNext();) {
                ChannelAq aqMeasurementElement =
                    (ChannelAq)iterator1.next();
                // Channel Air Quality 
                ChannelAirQualityElement channelAirQualityElementMapper  = new ChannelAirQualityElement();
                ebcLen += channelAirQualityElementMapper.marshal(aqMeasurementElement);
                addElementMapper(channelAirQualityElementMapper);
                for (Iterator iterator2 = aqMeasurementElement.getEntries().iterator(); iterator2.hasNext();) {
                    InterferingDeviceCategory interferingCategoryElement =
                        (InterferingDeviceCategory)iterator2.next();
                    // Interfering Device Category 
                    InterferingDeviceCategoryElement interferingDeviceCategoryElementMapper  = new InterferingDeviceCategoryElement();
                    ebcLen += interferingDeviceCategoryElementMapper.marshal(interferingCategoryElement);
                    addElementMapper(interferingDeviceCategoryElementMapper);
                }
            }
            // AP RSSI Measurements 
            RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
            ebcLen += apRssiMeasurementsElementMapper.marshal(input.getFlags());
            addElementMapper(apRssiMeasurementsElementMapper);
		}
		return ebcLen;
	}

	/**
	 * Lists are attached when their group closes. A channel gets its categories when the next
	 * channel or MAC arrives, and an entry gets its channels when the next MAC arrives. The block
	 * after the loop closes the last ones; without it the final entry and channel would never
	 * receive their lists.
	 */
	protected final List unmarshalChannels() {
		List list = new ArrayList();
		SdgChannelAqEntry input  = null;
		ChannelAq aqEntry  = null;
		InterferingDeviceCategory channelCount  = null;
		List categories  = null;
		List channels  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					// aqEntry is not reset here. If the new entry brings no channel, the next
					// close sets the same category list on that channel again, which changes
					// nothing.
					if (aqEntry != null) {
						aqEntry.setEntries(categories);
					}
					if (input != null) {
						input.setEntries(channels);
					}
					input = new SdgChannelAqEntry();
					input.setMacAddress(((MacAddress)((MacAddressElement)elementMap).unmarshal()).getAddress());
					channels = new ArrayList();
					list.add(input);
					break;
				// RSSI follows the channels when marshalled but closes no group.
				case AP_RSSI_MEASUREMENTS:
					input.setFlags((RssiMeasurements)elementMap.unmarshal());
					break;
				case CHANNEL_AIR_QUALITY:
					if (aqEntry != null) {
						aqEntry.setEntries(categories);
					}
					aqEntry = (ChannelAq)elementMap.unmarshal();
					channels.add(aqEntry);
					categories = new ArrayList();
					break;
				// A category before any air-quality element has no list to join.
				case INTERFERING_DEVICE_CATEGORY:
					channelCount = (InterferingDeviceCategory)elementMap.unmarshal();
					categories.add(channelCount);
					break;
			}
		}
		if (aqEntry != null) {
			aqEntry.setEntries(categories);
		}
		if (input != null) {
			input.setEntries(channels);
		}
		return list;
	}

// Entry Type: Interfering Devices 

	protected final int marshalInterferingDevices(List ifdList) {
		// Per entry order: optional descriptor, MAC, key, channels, type, state, optional label,
		// then count and units. The entry-level key, type and state must come before the count,
		// because on decode a nonzero count sends those element types to the units.
		int ebcLen = 0;
		for (Iterator iterator = ifdList.iterator(); iterator.hasNext();) {
			AggregatedInterfererEntry input =
				(AggregatedInterfererEntry)iterator.next();

            // Service Descriptor 
            if (input.getDescriptor() != null) {
                ServiceDescriptorElement serviceDescriptorElementMapper  = new ServiceDescriptorElement();
                ebcLen += serviceDescriptorElementMapper.marshal(input.getDescriptor());
                addElementMapper(serviceDescriptorElementMapper);
            }
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            ebcLen += macAddressElementMapper.marshal(new MacAddress(input.getMacAddress()));
            addElementMapper(macAddressElementMapper);
            // Interfering Device Key 
            InterferingDeviceKeyElement interferingDeviceKeyElementMapper  = new InterferingDeviceKeyElement();
            ebcLen += interferingDeviceKeyElementMapper.marshal(input.getStatistics());
            addElementMapper(interferingDeviceKeyElementMapper);
            // Channel 
            if (input.getEntries() != null) {
                for (Iterator iterator1 = input.getEntries().iterator(); iterator1.hasNext();) {
                    ByteShortElement channelElement =
                        (ByteShortElement)iterator1.next();
                    ChannelElement channelElementMapper  = new ChannelElement();
                    ebcLen += channelElementMapper.marshal(channelElement);
                    addElementMapper(channelElementMapper);
                }
            }
            // Interfering Device Type 
            if (input.getChannel() != null) {
                InterferingDeviceTypeElement interferingDeviceTypeElementMapper  = new InterferingDeviceTypeElement();
                ebcLen += interferingDeviceTypeElementMapper.marshal(input.getChannel());
                addElementMapper(interferingDeviceTypeElementMapper);
            }
            // State 
            if (input.getCounters() != null) {
                StateElement stateElementMapper  = new StateElement();
                ebcLen += stateElementMapper.marshal(input.getCounters());
                addElementMapper(stateElementMapper);
            }
            // Label 
            if (input.getLabel() != null && input.getCounters() != null
                    && input.getCounters().getStatus() == ChangeStatus.DELETED) {
                // The label is written as a second MAC address element. It decodes as the label
                // only when the state just before it is DELETED, so only such an entry writes it.
                MacAddressElement labelElementMapper  = new MacAddressElement();
                ebcLen += labelElementMapper.marshal(new MacAddress(input.getLabel()));
                addElementMapper(labelElementMapper);
            }
            // Number of entries 
            if (input.getUnits() != null) {
                // With units present, the count must be present and equal their number, or this
                // throws. A zero count with an empty list writes the count and no units.
                if (input.getUnits().size() != input.getFlags().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement entryCountElementMapper  = new EntryCountElement();
                ebcLen += entryCountElementMapper.marshal(input.getFlags());
                addElementMapper(entryCountElementMapper);
                for (Iterator iterator2 = input.getUnits().iterator(); iterator2.hasNext();) {
                    InterfererDataUnit identityElement =
                        (InterfererDataUnit)iterator2.next();

                    // Interfering Device Key 
                    if (identityElement.getKey() != null) {
                        InterferingDeviceKeyElement unitKeyElementMapper  = new InterferingDeviceKeyElement();
                        ebcLen += unitKeyElementMapper.marshal(identityElement.getKey());
                        addElementMapper(unitKeyElementMapper);
                    }
                    // Interfering Device Type 
                    if (identityElement.getDeviceType() != null) {
                        InterferingDeviceTypeElement interferingDeviceTypeElementMapper  = new InterferingDeviceTypeElement();
                        ebcLen += interferingDeviceTypeElementMapper.marshal(identityElement.getDeviceType());
                        addElementMapper(interferingDeviceTypeElementMapper);
                    }
                    // AP RSSI Measurements 
                    if (identityElement.getApRssi() != null) {
                        RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
                        ebcLen += apRssiMeasurementsElementMapper.marshal(identityElement.getApRssi());
                        addElementMapper(apRssiMeasurementsElementMapper);
                    }
                    // AP Interferer Data 
                    if (identityElement.getInterfererData() != null) {
                        ApInterfererDataElement apInterfererDataElementMapper  = new ApInterfererDataElement();
                        ebcLen += apInterfererDataElementMapper.marshal(identityElement.getInterfererData());
                        addElementMapper(apInterfererDataElementMapper);
                    }
                    // State 
                    if (identityElement.getState() != null) {
                        StateElement stateElementMapper  = new StateElement();
                        ebcLen += stateElementMapper.marshal(identityElement.getState());
                        addElementMapper(stateElementMapper);
                    }
                }
            }
        }
		return ebcLen;
	}

	protected final List unmarshalInterferingDevices() {
		List list = new ArrayList();
		AggregatedInterfererEntry input  = null;
		InterfererDataUnit identityElement  = null;
		List channels  = null;
		List countList  = null;
		// Set by a nonzero ENTRY_COUNT and cleared when the next entry opens. While set, key, type
		// and state go to the current unit.
		boolean countsFollow  = false;
		// Set by an entry-level DELETED state so that the next MAC address is read as the label.
		boolean isRemoval  = false;
		ServiceDescriptorBody serviceDescriptorElement  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					if (!isRemoval) {
						// A new entry sends key, type and state back to entry level.
						countsFollow = false;
						input = new AggregatedInterfererEntry();
						input.setMacAddress(((MacAddress)((MacAddressElement)elementMap).unmarshal()).getAddress());
						// A descriptor that arrived before this MAC is given to this entry only,
						// then cleared.
						if (serviceDescriptorElement != null) {
							input.setDescriptor(serviceDescriptorElement);
							serviceDescriptorElement = null;
						}
						list.add(input);
					}
					else {
						MacAddress macAddress = (MacAddress)((MacAddressElement)elementMap).unmarshal();
						input.setLabel(macAddress.getAddress());
						// Reading the label does not clear countsFollow.
						isRemoval = false;
					}
					break;
				case STATE:
					// A unit-level state never sets isRemoval, even when DELETED.
					if (countsFollow) {
						identityElement.setState((ChangeEntry)elementMap.unmarshal());
					}
					else {
						ChangeEntry changeEntry = (ChangeEntry)elementMap.unmarshal();
						input.setCounters(changeEntry);
						
						// After a DELETED state the next MAC address is the entry's label
						if (input.getCounters().getStatus() != null &&
								input.getCounters().getStatus() == ChangeStatus.DELETED) {
							isRemoval = true;
						}
					}
					break;
				// RSSI and interferer data always go to the last opened unit. If the current entry
				// has no unit yet, that unit belongs to an earlier entry.
				case AP_RSSI_MEASUREMENTS:
					identityElement.setApRssi((RssiMeasurements)elementMap.unmarshal());
					break;
				case SERVICE_DESCRIPTOR:
					serviceDescriptorElement = (ServiceDescriptorBody)elementMap.unmarshal();
					// A descriptor opens the next entry, so a DELETED entry before it had no label.
					isRemoval = false;
					break;
				case INTERFERING_DEVICE_KEY:
					if (countsFollow) {
						// The unit list is created on the first unit key of each entry.
						if (input.getUnits() == null) {
							countList = new ArrayList();
							input.setUnits(countList);
						}
						identityElement = new InterfererDataUnit();
						identityElement.setKey((InterferingDeviceKey)elementMap.unmarshal());
						countList.add(identityElement);
					}
					else {
						// Every entry's key follows its MAC, so a key after the label shows that the
						// DELETED entry had none and the label was the next entry's MAC.
						if (input.getStatistics() != null && input.getLabel() != null) {
							String macAddress = input.getLabel();
							input.setLabel(null);
							input = new AggregatedInterfererEntry();
							input.setMacAddress(macAddress);
							list.add(input);
						}
						InterferingDeviceKey interferingDeviceKey = (InterferingDeviceKey)elementMap.unmarshal();
						input.setStatistics(interferingDeviceKey);
					}
					break;
				// Channels always go to the entry, whether they arrive before or after the count.
				case CHANNEL:
					if (input.getEntries() == null) {
						channels = new ArrayList();
						input.setEntries(channels);
					}
					ByteShortElement channelCount = (ByteShortElement)elementMap.unmarshal();
					channels.add(channelCount);
					break;
				case ENTRY_COUNT:
					IntValueElement numberOfItems = (IntValueElement)elementMap.unmarshal();
					input.setFlags(numberOfItems);
					// The count follows the label, so a DELETED entry without one ends here.
					isRemoval = false;
					// A zero count keeps later key, type and state at entry level.
					if (numberOfItems.getValue() != 0) {
						countsFollow = true;
					}
					break;
				case INTERFERING_DEVICE_TYPE:
					if (countsFollow) {
						identityElement.setDeviceType((InterferingDeviceTypeBody)elementMap.unmarshal());
					}
					else {
						input.setChannel((InterferingDeviceTypeBody)elementMap.unmarshal());
					}
					break;
				case AP_INTERFERER_DATA:
					identityElement.setInterfererData((ApInterfererData)elementMap.unmarshal());
					break;
			}
		}
		return list;
	}
}
