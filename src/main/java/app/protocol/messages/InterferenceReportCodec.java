/*
 * Converts three kinds of interference report entries to and from a flat sequence of element
 * codecs that the inherited Message keeps. Each marshal method walks its entry list and builds one
 * element codec per field. It encodes the value with that codec, registers the codec through
 * addElementMapper and returns the sum of the lengths the codecs report. Each unmarshal method
 * walks the inherited elementMappers in order and rebuilds the entries from element order alone:
 * in most cases a MAC address element opens a new entry and the elements after it fill that entry.
 * The write order in each marshal method is therefore the contract that its unmarshal method
 * parses.
 */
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
import app.log.model.Channel;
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

public abstract class InterferenceReportCodec extends Message {
	/**
	 * Shared by all instances: the static block fills it once at class load, before any
	 * constructor hands it to Message.
	 */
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

	/**
	 * The subclass picks the message type; the element set is fixed by this class, and the factory
	 * is passed straight on to Message.
	 */
	protected InterferenceReportCodec(MessageType msgType, ElementCodecFactory mapperFactory) {
		super(msgType, supportedTypes, mapperFactory);
	}

// Entry Type: Interferers 

	protected final int marshalInterferers(List interferers) {
		// Writes four elements per entry in a fixed order (MAC address, state, device, AP RSSI),
		// none of them optional, and sums their lengths. An empty list registers nothing and
		// returns 0.
		int length = 0;
		for (Iterator iterator = interferers.iterator(); iterator.hasNext();) {
			InterferingDeviceEntry entry =
				(InterferingDeviceEntry)iterator.next();
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            length += macAddressElementMapper.marshal(new MacAddress(entry.getMacAddress()));
            // Codecs are registered in write order, and unmarshalInterferers depends on that order
            // because a MAC element is what opens each entry on decode.
            addElementMapper(macAddressElementMapper);
            // State 
            StateElement stateElementMapper  = new StateElement();
            length += stateElementMapper.marshal(entry.getState());
            addElementMapper(stateElementMapper);
            // Interfering Device 
            InterferingDeviceElement interferingDeviceElementMapper  = new InterferingDeviceElement();
            length += interferingDeviceElementMapper.marshal(entry.getDevice());
            addElementMapper(interferingDeviceElementMapper);
            // AP RSSI Measurements 
            RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
            length += apRssiMeasurementsElementMapper.marshal(entry.getApRssi());
            addElementMapper(apRssiMeasurementsElementMapper);
		}
		return length;
	}

	protected final List unmarshalInterferers() {
		// Rebuilds entries from the registered codecs. Each MAC address element opens a new entry,
		// and the state, device and RSSI elements after it are set on that entry. Example: MAC a,
		// STATE, DEVICE, RSSI, MAC b, STATE yields two entries, the second without device or RSSI.
		// Element types with no case here are passed over.
		List list = new ArrayList();
		// Every case other than MAC_ADDRESS dereferences this, so the codec list must start with a
		// MAC address element.
		InterferingDeviceEntry entry  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					entry = new InterferingDeviceEntry();
					entry.setMacAddress(((MacAddress)elementMap.unmarshal()).getAddress());
					list.add(entry);
					break;
				case STATE:
					entry.setState((ChangeEntry)elementMap.unmarshal());
					break;
				case INTERFERING_DEVICE:
					entry.setDevice((InterferingDeviceBody)elementMap.unmarshal());
					break;
				case AP_RSSI_MEASUREMENTS:
					entry.setApRssi((RssiMeasurements)elementMap.unmarshal());
					break;
			}
		}
		return list;
	}

// Entry Type: Air Quality 

	protected final int marshalChannels(List aqInfo) {
		// Per entry the order is the MAC address, then each channel's air quality element followed
		// by that channel's categories, then one AP RSSI element carrying the entry's flags. The
		// nesting is written flat, so only element order tells which categories belong to which
		// channel.
		int length = 0;
		for (Iterator iterator = aqInfo.iterator(); iterator.hasNext();) {
			SdgChannelAqEntry entry =
				(SdgChannelAqEntry)iterator.next();
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            length += macAddressElementMapper.marshal(new MacAddress(entry.getMacAddress()));
            addElementMapper(macAddressElementMapper);
            for (Iterator channelIt = entry.getEntries().iterator(); channelIt.hasNext();) {
                ChannelAq channel =
                    (ChannelAq)channelIt.next();
                // Channel Air Quality 
                ChannelAirQualityElement channelAirQualityElementMapper  = new ChannelAirQualityElement();
                length += channelAirQualityElementMapper.marshal(channel);
                addElementMapper(channelAirQualityElementMapper);
                for (Iterator categoryIt = channel.getEntries().iterator(); categoryIt.hasNext();) {
                    InterferingDeviceCategory category =
                        (InterferingDeviceCategory)categoryIt.next();
                    // Interfering Device Category 
                    InterferingDeviceCategoryElement interferingDeviceCategoryElementMapper  = new InterferingDeviceCategoryElement();
                    length += interferingDeviceCategoryElementMapper.marshal(category);
                    addElementMapper(interferingDeviceCategoryElementMapper);
                }
            }
            // AP RSSI Measurements 
            RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
            // The RSSI element comes after all of the entry's channels; on decode it only sets
            // flags and does not close the open channel.
            length += apRssiMeasurementsElementMapper.marshal(entry.getFlags());
            addElementMapper(apRssiMeasurementsElementMapper);
		}
		return length;
	}

	protected final List unmarshalChannels() {
		// Rebuilds the nesting with two open lists: channels for the current entry and categories
		// for the current channel. A new air quality element closes the previous channel, a MAC
		// address closes both, and the block after the loop closes whatever is still open.
		// Example: MAC m1, AQ c1, CAT x, CAT y, AQ c2, RSSI, MAC m2 yields m1 with channels c1 [x,
		// y] and c2 [], plus flags from the RSSI element.
		List list = new ArrayList();
		SdgChannelAqEntry entry  = null;
		ChannelAq aqEntry  = null;
		InterferingDeviceCategory category  = null;
		List categories  = null;
		List channels  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					// aqEntry is not cleared when a new MAC arrives, so it keeps pointing at the
					// previous entry's last channel until the next air quality element replaces
					// it.
					if (aqEntry != null) {
						aqEntry.setEntries(categories);
					}
					if (entry != null) {
						entry.setEntries(channels);
					}
					entry = new SdgChannelAqEntry();
					entry.setMacAddress(((MacAddress)elementMap.unmarshal()).getAddress());
					channels = new ArrayList();
					list.add(entry);
					break;
				case AP_RSSI_MEASUREMENTS:
					entry.setFlags((RssiMeasurements)elementMap.unmarshal());
					break;
				case CHANNEL_AIR_QUALITY:
					if (aqEntry != null) {
						aqEntry.setEntries(categories);
					}
					aqEntry = (ChannelAq)elementMap.unmarshal();
					channels.add(aqEntry);
					categories = new ArrayList();
					break;
				case INTERFERING_DEVICE_CATEGORY:
					category = (InterferingDeviceCategory)elementMap.unmarshal();
					categories.add(category);
					break;
			}
		}
		// Closes the last channel and entry, which no later element is left to close.
		if (aqEntry != null) {
			aqEntry.setEntries(categories);
		}
		if (entry != null) {
			entry.setEntries(channels);
		}
		return list;
	}

// Entry Type: Interfering Devices 

	protected final int marshalInterferingDevices(List ifdList) {
		// Per entry the order is an optional service descriptor, the MAC address, the interfering
		// device key, one element per channel, then an optional device type, state, label and
		// entry count with its units. unmarshalInterferingDevices tells entries, labels and units
		// apart only by this order, the DELETED state and the count value. Any change here needs
		// the matching change there.
		int length = 0;
		for (Iterator iterator = ifdList.iterator(); iterator.hasNext();) {
			AggregatedInterfererEntry entry =
				(AggregatedInterfererEntry)iterator.next();

            // Service Descriptor 
            if (entry.getDescriptor() != null) {
                ServiceDescriptorElement serviceDescriptorElementMapper  = new ServiceDescriptorElement();
                length += serviceDescriptorElementMapper.marshal(entry.getDescriptor());
                addElementMapper(serviceDescriptorElementMapper);
            }
            // MAC Address 
            MacAddressElement macAddressElementMapper  = new MacAddressElement();
            length += macAddressElementMapper.marshal(new MacAddress(entry.getMacAddress()));
            addElementMapper(macAddressElementMapper);
            // Interfering Device Key 
            InterferingDeviceKeyElement interferingDeviceKeyElementMapper  = new InterferingDeviceKeyElement();
            // The key is written for every entry. Decode relies on a key following each entry's
            // MAC to spot a label that was really the next entry's MAC.
            length += interferingDeviceKeyElementMapper.marshal(entry.getStatistics());
            addElementMapper(interferingDeviceKeyElementMapper);
            // Channel 
            if (entry.getEntries() != null) {
                for (Iterator channelIt = entry.getEntries().iterator(); channelIt.hasNext();) {
                    Channel channelElement =
                        (Channel)channelIt.next();
                    ChannelElement channelElementMapper  = new ChannelElement();
                    length += channelElementMapper.marshal(channelElement);
                    addElementMapper(channelElementMapper);
                }
            }
            // Interfering Device Type 
            if (entry.getChannel() != null) {
                InterferingDeviceTypeElement interferingDeviceTypeElementMapper  = new InterferingDeviceTypeElement();
                length += interferingDeviceTypeElementMapper.marshal(entry.getChannel());
                addElementMapper(interferingDeviceTypeElementMapper);
            }
            // State 
            if (entry.getCounters() != null) {
                StateElement stateElementMapper  = new StateElement();
                length += stateElementMapper.marshal(entry.getCounters());
                addElementMapper(stateElementMapper);
            }
            // Label 
            if (entry.getLabel() != null && entry.getCounters() != null
                    && entry.getCounters().getStatus() == ChangeStatus.DELETED) {
                // The label is written as a second MAC address element. It decodes as the label
                // only when the state just before it is DELETED, so only such an entry writes it.
                MacAddressElement labelElementMapper  = new MacAddressElement();
                length += labelElementMapper.marshal(new MacAddress(entry.getLabel()));
                addElementMapper(labelElementMapper);
            }
            // Number of entries 
            if (entry.getUnits() != null) {
                // Units are written only together with a count, and the count in getFlags must
                // equal the number of units or this throws. Elements already registered for this
                // entry and earlier entries stay registered.
                if (entry.getUnits().size() != entry.getFlags().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement entryCountElementMapper  = new EntryCountElement();
                length += entryCountElementMapper.marshal(entry.getFlags());
                addElementMapper(entryCountElementMapper);
                // Each unit field is optional, but decode starts a new unit only at a key element,
                // so each unit needs a key to be read back as a separate unit.
                for (Iterator unitIt = entry.getUnits().iterator(); unitIt.hasNext();) {
                    InterfererDataUnit unit =
                        (InterfererDataUnit)unitIt.next();

                    // Interfering Device Key 
                    if (unit.getKey() != null) {
                        InterferingDeviceKeyElement unitKeyElementMapper  = new InterferingDeviceKeyElement();
                        length += unitKeyElementMapper.marshal(unit.getKey());
                        addElementMapper(unitKeyElementMapper);
                    }
                    // Interfering Device Type 
                    if (unit.getDeviceType() != null) {
                        InterferingDeviceTypeElement interferingDeviceTypeElementMapper  = new InterferingDeviceTypeElement();
                        length += interferingDeviceTypeElementMapper.marshal(unit.getDeviceType());
                        addElementMapper(interferingDeviceTypeElementMapper);
                    }
                    // AP RSSI Measurements 
                    if (unit.getApRssi() != null) {
                        RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
                        length += apRssiMeasurementsElementMapper.marshal(unit.getApRssi());
                        addElementMapper(apRssiMeasurementsElementMapper);
                    }
                    // AP Interferer Data 
                    if (unit.getInterfererData() != null) {
                        ApInterfererDataElement apInterfererDataElementMapper  = new ApInterfererDataElement();
                        length += apInterfererDataElementMapper.marshal(unit.getInterfererData());
                        addElementMapper(apInterfererDataElementMapper);
                    }
                    // State 
                    if (unit.getState() != null) {
                        StateElement stateElementMapper  = new StateElement();
                        length += stateElementMapper.marshal(unit.getState());
                        addElementMapper(stateElementMapper);
                    }
                }
            }
        }
		return length;
	}

	protected final List unmarshalInterferingDevices() {
		// Parses the flat sequence with two flags. countsFollow is set by a nonzero entry count
		// and cleared by the next entry's MAC; while it is set, key, state and device type
		// elements go to the current unit instead of the entry. isRemoval is set after an
		// entry-level DELETED state and makes the next MAC the entry's label; a descriptor, an
		// entry count or the label itself clears it.
		List list = new ArrayList();
		AggregatedInterfererEntry entry  = null;
		InterfererDataUnit unit  = null;
		List channels  = null;
		List units  = null;
		boolean countsFollow  = false;
		boolean isRemoval  = false;
		// Held from its element until the next entry-opening MAC, because marshal writes the
		// descriptor ahead of the MAC.
		ServiceDescriptorBody serviceDescriptorElement  = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case MAC_ADDRESS:
					// Example: MAC m1, KEY k1, STATE DELETED, MAC l, ENTRY_COUNT 0 gives a single
					// entry m1 with label l.
					if (!isRemoval) {
						countsFollow = false;
						entry = new AggregatedInterfererEntry();
						entry.setMacAddress(((MacAddress)elementMap.unmarshal()).getAddress());
						if (serviceDescriptorElement != null) {
							entry.setDescriptor(serviceDescriptorElement);
							serviceDescriptorElement = null;
						}
						list.add(entry);
					}
					else {
						MacAddress macAddress = (MacAddress)elementMap.unmarshal();
						entry.setLabel(macAddress.getAddress());
						isRemoval = false;
					}
					break;
				case STATE:
					if (countsFollow) {
						unit.setState((ChangeEntry)elementMap.unmarshal());
					}
					else {
						ChangeEntry changeEntry = (ChangeEntry)elementMap.unmarshal();
						entry.setCounters(changeEntry);
						
						// After a DELETED state the next MAC address is the entry's label
						if (entry.getCounters().getStatus() != null &&
								entry.getCounters().getStatus() == ChangeStatus.DELETED) {
							isRemoval = true;
						}
					}
					break;
				case AP_RSSI_MEASUREMENTS:
					// RSSI and interferer data are written only inside units, so these cases
					// assume a unit is already open.
					unit.setApRssi((RssiMeasurements)elementMap.unmarshal());
					break;
				case SERVICE_DESCRIPTOR:
					serviceDescriptorElement = (ServiceDescriptorBody)elementMap.unmarshal();
					// A descriptor opens the next entry, so a DELETED entry before it had no label.
					isRemoval = false;
					break;
				case INTERFERING_DEVICE_KEY:
					if (countsFollow) {
						// units is the current entry's list. It is created at the entry's first
						// unit key and reused for later keys, since the entry then has units.
						if (entry.getUnits() == null) {
							units = new ArrayList();
							entry.setUnits(units);
						}
						unit = new InterfererDataUnit();
						unit.setKey((InterferingDeviceKey)elementMap.unmarshal());
						units.add(unit);
					}
					else {
						// Every entry's key follows its MAC, so a key after the label shows that the
						// DELETED entry had none and the label was the next entry's MAC.
						if (entry.getStatistics() != null && entry.getLabel() != null) {
							// Example: MAC m1, KEY k1, STATE DELETED, MAC m2, KEY k2. Here m2 is
							// first stored as m1's label, then k2 clears that label and moves m2
							// into a new entry that receives k2.
							String macAddress = entry.getLabel();
							entry.setLabel(null);
							entry = new AggregatedInterfererEntry();
							entry.setMacAddress(macAddress);
							list.add(entry);
						}
						InterferingDeviceKey interferingDeviceKey = (InterferingDeviceKey)elementMap.unmarshal();
						entry.setStatistics(interferingDeviceKey);
					}
					break;
				case CHANNEL:
					// Channel elements append to the current entry's list, which is created at the
					// entry's first channel.
					if (entry.getEntries() == null) {
						channels = new ArrayList();
						entry.setEntries(channels);
					}
					Channel channel = (Channel)elementMap.unmarshal();
					channels.add(channel);
					break;
				case ENTRY_COUNT:
					IntValueElement numberOfItems = (IntValueElement)elementMap.unmarshal();
					entry.setFlags(numberOfItems);
					// The count follows the label, so a DELETED entry without one ends here.
					isRemoval = false;
					// A count of 0 leaves later elements at entry level. The count is stored but
					// does not limit how many units are read, because units end only at the next
					// entry's MAC.
					if (numberOfItems.getValue() != 0) {
						countsFollow = true;
					}
					break;
				case INTERFERING_DEVICE_TYPE:
					// A device type before a nonzero count belongs to the entry's channel field;
					// after one, it belongs to the current unit.
					if (countsFollow) {
						unit.setDeviceType((InterferingDeviceTypeBody)elementMap.unmarshal());
					}
					else {
						entry.setChannel((InterferingDeviceTypeBody)elementMap.unmarshal());
					}
					break;
				case AP_INTERFERER_DATA:
					unit.setInterfererData((ApInterfererData)elementMap.unmarshal());
					break;
			}
		}
		return list;
	}
}
