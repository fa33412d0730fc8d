/*
 * Converts RSSI report groups to and from a flat sequence of element codecs held by the inherited
 * Message. For each group, marshalEntries writes an optional device category and entry count, then
 * each bundle's fields in a fixed order. It registers each codec with addElementMapper and sums
 * the returned lengths. unmarshalEntries walks elementMappers in order: a device category opens a
 * group, a MAC address opens a bundle in it, and the other elements fill the current bundle. While
 * decoding it merges repeated RSSI elements and derives the RSSI source from which kinds of
 * measurements arrived.
 */
package app.protocol.messages;

import app.log.model.ShortPair;
import app.log.model.ElementCodecFactory;
import app.log.model.TransmitPower;
import app.log.model.ChangeEntry;
import app.log.model.ChokepointOptions;
import app.log.model.IntValueElement;
import app.log.model.Chokepoint;
import app.log.model.MacAddress;
import app.log.model.MessageBundle;
import app.log.model.TagPayload;
import app.log.model.ProbeConfig;
import app.log.model.ProbeType;
import app.log.model.RssiMeasurements;
import app.log.model.MeasurementGroup;
import app.log.model.CategoryScope;
import app.log.model.BatteryStatus;
import app.log.model.TrafficCounter;
import app.logging.ConsoleLogger;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class RssiReportCodec extends Message {
	/**
	 * Shared by all instances and filled once by the static block at class load, before any
	 * constructor hands it to Message.
	 */
	private static Set supportedTypes;
	static {
		supportedTypes  = new HashSet();
		supportedTypes.add(ElementType.SERVICE_DESCRIPTOR);
		supportedTypes.add(ElementType.ENTRY_COUNT);
		supportedTypes.add(ElementType.DEVICE_CATEGORY);
		supportedTypes.add(ElementType.MAC_ADDRESS);
		supportedTypes.add(ElementType.TRANSMIT_POWER);
		supportedTypes.add(ElementType.AP_RSSI_MEASUREMENTS);
		supportedTypes.add(ElementType.CHOKEPOINT);
		supportedTypes.add(ElementType.CHOKEPOINT_OPTIONS);
		supportedTypes.add(ElementType.CCX_TAG_PAYLOAD);
		supportedTypes.add(ElementType.BATTERY_STATUS);
		supportedTypes.add(ElementType.STATE);
		supportedTypes.add(ElementType.SEQUENCE_RANGE);
		supportedTypes.add(ElementType.PORT_CONNECTION);
		supportedTypes.add(ElementType.RSSI_SOURCE);
		supportedTypes.add(ElementType.DIRECTED_STATS);
		supportedTypes.add(ElementType.PKT_RSSI_TX_POWER);
		supportedTypes.add(ElementType.PKT_RSSI_MEASUREMENTS);
	}

	/**
	 * The subclass picks the message type; the element set is fixed here, and the factory is
	 * passed on to Message unchanged.
	 */
	protected RssiReportCodec(MessageType msgType, ElementCodecFactory mapperFactory) {
		super(msgType, supportedTypes, mapperFactory);
	}

// Entry Type: Message Elements 

	protected final int marshalEntries(List list) {
		// Sums the lengths returned by each element's marshal call. An empty group list registers
		// nothing and returns 0.
		int length = 0;
		// Holds the category written last, across all groups, so an entry writes its own category
		// only when its scope differs. Example: node scope A with entries from A, A, B writes
		// category A once, then category B before the third entry. Decoding that yields two
		// groups, and the second holds only the third entry.
		CategoryScope  category = null;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			MeasurementGroup group =
				(MeasurementGroup)iterator.next();

            // DeviceCategory 
            if (group.getCategory() != null) {
                // A group category, when present, is written without any scope comparison and
                // becomes the category that later entries are compared with.
                category = group.getCategory();
                DeviceCategoryElement deviceCategoryElementMapper  = new DeviceCategoryElement();
                length += deviceCategoryElementMapper.marshal(group.getCategory());
                addElementMapper(deviceCategoryElementMapper);
            }
            // Number of entries 
            if (group.getEntryCount() != null) {
                // When a count is given, the entry list must be present and its size must equal
                // the count, or this throws. This group's category element has already been added
                // by then.
                if (group.getEntries().size() != group.getEntryCount().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement entryCountElementMapper  = new EntryCountElement();
                length += entryCountElementMapper.marshal(group.getEntryCount());
                addElementMapper(entryCountElementMapper);
            }
            // Entry Type 
            if (group.getEntries() != null) {
                for (Iterator entryIt = group.getEntries().iterator(); entryIt.hasNext();) {
                    MessageBundle entry =
                        (MessageBundle)entryIt.next();

                    // DeviceCategory 
                    if (entry.getCategory() != null && (category == null || category.getScope() != entry.getCategory().getScope())) {
                        category = entry.getCategory();
                        DeviceCategoryElement deviceCategoryElementMapper  = new DeviceCategoryElement();
                        length += deviceCategoryElementMapper.marshal(entry.getCategory());
                        addElementMapper(deviceCategoryElementMapper);
                    }
                    // MAC Address 
                    if (entry.getMacAddress() != null) {
                        MacAddressElement macAddressElementMapper  = new MacAddressElement();
                        length += macAddressElementMapper.marshal(new MacAddress(entry.getMacAddress()));
                        addElementMapper(macAddressElementMapper);
                    }
                    // Transmit Power 
                    if (entry.getTxPower() != null) {
                        TransmitPowerElement transmitPowerElementMapper  = new TransmitPowerElement();
                        length += transmitPowerElementMapper.marshal(entry.getTxPower());
                        addElementMapper(transmitPowerElementMapper);
                    }
                    // AP RSSI Measurements 
                    if (entry.getRssiMeasurements() != null) {
                        RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
                        length += apRssiMeasurementsElementMapper.marshal(entry.getRssiMeasurements());
                        addElementMapper(apRssiMeasurementsElementMapper);
                    }
                    // Chokepoint 
                    if (entry.getChokepoint() != null) {
                        ChokepointElement chokepointElementMapper  = new ChokepointElement();
                        length += chokepointElementMapper.marshal(entry.getChokepoint());
                        addElementMapper(chokepointElementMapper);
                    }
                    // Chokepoint Options 
                    if (entry.getChokepointOptions() != null) {
                        ChokepointOptionsElement chokepointOptionsElementMapper  = new ChokepointOptionsElement();
                        length += chokepointOptionsElementMapper.marshal(entry.getChokepointOptions());
                        addElementMapper(chokepointOptionsElementMapper);
                    }
                    // CCX Tag Payload 
                    if (entry.getTagPayloads() != null) {
                        // Each payload gets its own element; decode appends them back into one
                        // list in the same order.
                        for (Iterator payloadIt = entry.getTagPayloads().iterator(); payloadIt.hasNext();) {
                            TagPayload ccxTagPayloadElement =
                                (TagPayload)payloadIt.next();
                            TagPayloadElement tagPayloadElementMapper  = new TagPayloadElement();
                            length += tagPayloadElementMapper.marshal(ccxTagPayloadElement);
                            addElementMapper(tagPayloadElementMapper);
                        }
                    }
                    // Battery Status 
                    if (entry.getBatteryStatus() != null) {
                        BatteryStatusElement batteryStatusElementMapper  = new BatteryStatusElement();
                        length += batteryStatusElementMapper.marshal(entry.getBatteryStatus());
                        addElementMapper(batteryStatusElementMapper);
                    }
                    // State 
                    if (entry.getState() != null) {
                        StateElement stateElementMapper  = new StateElement();
                        length += stateElementMapper.marshal(entry.getState());
                        addElementMapper(stateElementMapper);
                    }
                    // Sequence Range 
                    if (entry.getSequenceRange() != null) {
                        SequenceRangeElement sequenceRangeElementMapper  = new SequenceRangeElement();
                        length += sequenceRangeElementMapper.marshal(entry.getSequenceRange());
                        addElementMapper(sequenceRangeElementMapper);
                    }
                    // RSSI Source 
                    if (entry.getRssiSource() != null) {
                        RssiSourceElement rssiSourceElementMapper  = new RssiSourceElement();
                        length += rssiSourceElementMapper.marshal(entry.getRssiSource());
                        addElementMapper(rssiSourceElementMapper);
                    }
                    // Directed Stats 
                    if (entry.getDirectedStats() != null) {
                        // One element per counter, collected back into a single list on decode.
                        for (Iterator statsIt = entry.getDirectedStats().iterator(); statsIt.hasNext();) {
                            TrafficCounter directedStatsElement =
                                (TrafficCounter)statsIt.next();
                            DirectedStatsElement directedStatsElementMapper  = new DirectedStatsElement();
                            length += directedStatsElementMapper.marshal(directedStatsElement);
                            addElementMapper(directedStatsElementMapper);
                        }
                    }
                }
            }
        }
		return length;
	}

	protected final List unmarshalEntries() {
		// Rebuilds groups by element order. A device category opens a group with an empty entry
		// list, and a MAC address opens a bundle in the current group that takes the current
		// category. The other elements set fields on the current bundle. The sequence must start
		// with a category, and each bundle with a MAC address, because the other cases use the
		// current group and bundle. Element types with no case are passed over.
		List list = new ArrayList();
		MessageBundle entry  = null;
		List entries  = null;
		MeasurementGroup group  = null;
		CategoryScope  category = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case DEVICE_CATEGORY:
					category = (CategoryScope)elementMap.unmarshal();
					group = new MeasurementGroup();
					group.setCategory(category);
					entries = new ArrayList();
					group.setEntries(entries);
					list.add(group);
					break;
                case ENTRY_COUNT:
                    // A count seen before any category is dropped; it does not decide how many
                    // bundles go into the group.
                    if (group != null) {
                        group.setEntryCount((IntValueElement)elementMap.unmarshal());
                    }
                    break;
				case MAC_ADDRESS:
					entry = new MessageBundle();
					entry.setMacAddress(((MacAddress)elementMap.unmarshal()).getAddress());
					entry.setCategory(category);
					entries.add(entry);
					break;
				case TRANSMIT_POWER:
				// Both transmit power kinds fill the same field, so a later one replaces an
				// earlier one.
				case PKT_RSSI_TX_POWER:
					entry.setTxPower((TransmitPower)elementMap.unmarshal());
					break;
				case AP_RSSI_MEASUREMENTS:
				case PKT_RSSI_MEASUREMENTS:
					RssiMeasurements rssiMeasurements = (RssiMeasurements)elementMap.unmarshal();
					// A second RSSI element for the same bundle appends its measurements to the
					// first one's list. Example: an AP element with 2 measurements followed by a
					// packet element with 3 leaves one object holding 5.
					if (entry.getRssiMeasurements() != null) {
						entry.getRssiMeasurements().getMeasurements().addAll(rssiMeasurements.getMeasurements());
					}
					else {
						entry.setRssiMeasurements(rssiMeasurements);
					}
					// The source records which kinds have been seen. A nonempty AP element turns
					// none or UNKNOWN into PROBE, and PKT into PROBE_n_PKT; the packet branch
					// mirrors this with PKT. Example: AP then packet measurements give PROBE, then
					// PROBE_n_PKT. An empty list, or any other existing source, leaves the source
					// unchanged.
					if (elementMap.getElementType() == ElementType.AP_RSSI_MEASUREMENTS) {
						if (rssiMeasurements.getMeasurements().size() > 0) {
							if (entry.getRssiSource() == null) {
								entry.setRssiSource(new ProbeConfig(ProbeType.PROBE));
							}
							else {
								if (entry.getRssiSource().getProbeType() == ProbeType.UNKNOWN) {
									entry.setRssiSource(new ProbeConfig(ProbeType.PROBE));
								}
								else if (entry.getRssiSource().getProbeType() == ProbeType.PKT) {
									entry.setRssiSource(new ProbeConfig(ProbeType.PROBE_n_PKT));
								}
							}
						}
					
						// Logs the bundle's MAC and the count in this element alone, not the
						// merged total.
						ConsoleLogger.getInstance().logTrace("***unmarshalEntries>AP_RSSI_MEASUREMENTS*** ", entry.getMacAddress(), " #", rssiMeasurements.getMeasurements().size());
					}
					else {
						if (rssiMeasurements.getMeasurements().size() > 0) {
							if (entry.getRssiSource() == null) {
								entry.setRssiSource(new ProbeConfig(ProbeType.PKT));
							}
							else {
								if (entry.getRssiSource().getProbeType() == ProbeType.UNKNOWN) {
									entry.setRssiSource(new ProbeConfig(ProbeType.PKT));
								}
								else if (entry.getRssiSource().getProbeType() == ProbeType.PROBE) {
									entry.setRssiSource(new ProbeConfig(ProbeType.PROBE_n_PKT));
								}
							}
						}
						ConsoleLogger.getInstance().logTrace("***unmarshalEntries>PKT_RSSI_MEASUREMENTS*** ", entry.getMacAddress(), " #", rssiMeasurements.getMeasurements().size());
					}
					break;
				case CHOKEPOINT:
					entry.setChokepoint((Chokepoint)elementMap.unmarshal());
					break;
				case CHOKEPOINT_OPTIONS:
					entry.setChokepointOptions((ChokepointOptions)elementMap.unmarshal());
					break;
				case BATTERY_STATUS:
					entry.setBatteryStatus((BatteryStatus)elementMap.unmarshal());
					break;
				case CCX_TAG_PAYLOAD:
					TagPayload ccxTagPayload = (TagPayload)elementMap.unmarshal();
					List ccxTagPayloads = entry.getTagPayloads();
					// Created at a bundle's first payload; later payloads append in order.
					if (ccxTagPayloads == null) {
						ccxTagPayloads = new ArrayList();
						entry.setTagPayloads(ccxTagPayloads);
					}
					ccxTagPayloads.add(ccxTagPayload);
					break;
				case STATE:
					entry.setState((ChangeEntry)elementMap.unmarshal());
					break;
				case SEQUENCE_RANGE:
					entry.setSequenceRange((ShortPair)elementMap.unmarshal());
					break;
				case RSSI_SOURCE:
					// Replaces whatever was derived from earlier measurements, but measurement
					// elements after it can still change it.
					entry.setRssiSource((ProbeConfig)elementMap.unmarshal());
					break;
				case DIRECTED_STATS:
					// Created at a bundle's first stats element; later ones append in order.
					List directedStats = entry.getDirectedStats();
					if (directedStats == null) {
						directedStats = new ArrayList();
						entry.setDirectedStats(directedStats);
					}
					TrafficCounter directedStatsElement = (TrafficCounter)elementMap.unmarshal();
					directedStats.add(directedStatsElement);
					break;
			}
		}
		return list;
	}
}
