package app.protocol.messages;

import app.log.model.ShortPair;
import app.log.model.ElementCodecFactory;
import app.log.model.Schedule;
import app.log.model.ChangeEntry;
import app.log.model.ControlElement;
import app.log.model.IntValueElement;
import app.log.model.Chokepoint;
import app.log.model.MacAddress;
import app.log.model.MessageBundle;
import app.log.model.TagPayload;
import app.log.model.ProbeConfig;
import app.log.model.ProbeType;
import app.log.model.RssiMeasurements;
import app.log.model.ScanRequestExt;
import app.log.model.ScopeSetting;
import app.log.model.TimingElement;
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

/**
 * Codec for reports whose entries are grouped under device-category elements. Element types in
 * this set that have no case in unmarshalEntries, such as SERVICE_DESCRIPTOR and PORT_CONNECTION,
 * are skipped there when decoding.
 */
public abstract class RssiReportCodec extends Message {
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

	protected RssiReportCodec(MessageType msgType, ElementCodecFactory parent) {
		super(msgType, supportedTypes, parent);
	}

// Entry Type: Message Elements 

	protected final int marshalEntries(List list) {
		// Adds one element codec for each present field, in the order unmarshalEntries reads them,
		// and returns the sum of their marshal results. A category opens a group, a MAC address
		// opens an entry, and every later element belongs to the entry opened last.
		int ebcLen = 0;
		// Holds the category written last, across all inputs, so an entry writes its own category
		// only when its scope differs. Example: node scope A with entries from A, A, B writes
		// category A once, then category B before the third entry. Decoding that yields two
		// groups, and the second holds only the third entry.
		ScopeSetting  dev = null;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ScanRequestExt input =
				(ScanRequestExt)iterator.next();

            // DeviceCategory 
            if (input.getNode() != null) {
                dev = input.getNode();
                DeviceCategoryElement deviceCategoryElementMapper  = new DeviceCategoryElement();
                ebcLen += deviceCategoryElementMapper.marshal(input.getNode());
                addElementMapper(deviceCategoryElementMapper);
            }
            // Number of entries 
            if (input.getTarget() != null) {
                // When a count is given, the entry list must be present and its size must equal
                // the count, or this throws. This input's category element has already been added
                // by then.
                if (input.getEntries().size() != input.getTarget().getValue()) {
                    throw new IllegalArgumentException("Invalid EntryCount element");
                }
                EntryCountElement entryCountElementMapper  = new EntryCountElement();
                ebcLen += entryCountElementMapper.marshal(input.getTarget());
                addElementMapper(entryCountElementMapper);
            }
            // Entry Type 
            if (input.getEntries() != null) {
                for (Iterator iterator1 = input.getEntries().iterator(); iterator1.hasNext();) {
                    MessageBundle identity =
                        (MessageBundle)iterator1.next();

                    // DeviceCategory 
                    if (identity.getCategory() != null && (dev == null || dev.getScope() != identity.getCategory().getScope())) {
                        dev = identity.getCategory();
                        DeviceCategoryElement deviceCategoryElementMapper  = new DeviceCategoryElement();
                        ebcLen += deviceCategoryElementMapper.marshal(identity.getCategory());
                        addElementMapper(deviceCategoryElementMapper);
                    }
                    // MAC Address 
                    if (identity.getMacAddress() != null) {
                        MacAddressElement macAddressElementMapper  = new MacAddressElement();
                        ebcLen += macAddressElementMapper.marshal(new MacAddress(identity.getMacAddress()));
                        addElementMapper(macAddressElementMapper);
                    }
                    // Transmit Power 
                    if (identity.getTxPower() != null) {
                        TransmitPowerElement transmitPowerElementMapper  = new TransmitPowerElement();
                        ebcLen += transmitPowerElementMapper.marshal(identity.getTxPower());
                        addElementMapper(transmitPowerElementMapper);
                    }
                    // AP RSSI Measurements 
                    if (identity.getRssiMeasurements() != null) {
                        RssiElement apRssiMeasurementsElementMapper  = new RssiElement();
                        ebcLen += apRssiMeasurementsElementMapper.marshal(identity.getRssiMeasurements());
                        addElementMapper(apRssiMeasurementsElementMapper);
                    }
                    // Chokepoint 
                    if (identity.getChokepoint() != null) {
                        ChokepointElement chokepointElementMapper  = new ChokepointElement();
                        ebcLen += chokepointElementMapper.marshal(identity.getChokepoint());
                        addElementMapper(chokepointElementMapper);
                    }
                    // Chokepoint Options 
                    if (identity.getChokepointOptions() != null) {
                        ChokepointOptionsElement chokepointOptionsElementMapper  = new ChokepointOptionsElement();
                        ebcLen += chokepointOptionsElementMapper.marshal(identity.getChokepointOptions());
                        addElementMapper(chokepointOptionsElementMapper);
                    }
                    // CCX Tag Payload 
                    if (identity.getTagPayloads() != null) {
                        // Each payload becomes its own element, and decoding appends them to one
                        // list in order.
                        for (Iterator iterator2 = identity.getTagPayloads().iterator(); iterator2.hasNext();) {
                            TagPayload ccxTagPayloadElement =
                                (TagPayload)iterator2.next();
                            TagPayloadElement tagPayloadElementMapper  = new TagPayloadElement();
                            ebcLen += tagPayloadElementMapper.marshal(ccxTagPayloadElement);
                            addElementMapper(tagPayloadElementMapper);
                        }
                    }
                    // Battery Status 
                    if (identity.getBatteryStatus() != null) {
                        BatteryStatusElement batteryStatusElementMapper  = new BatteryStatusElement();
                        ebcLen += batteryStatusElementMapper.marshal(identity.getBatteryStatus());
                        addElementMapper(batteryStatusElementMapper);
                    }
                    // State 
                    if (identity.getState() != null) {
                        StateElement stateElementMapper  = new StateElement();
                        ebcLen += stateElementMapper.marshal(identity.getState());
                        addElementMapper(stateElementMapper);
                    }
                    // Sequence Range 
                    if (identity.getSequenceRange() != null) {
                        SequenceRangeElement sequenceRangeElementMapper  = new SequenceRangeElement();
                        ebcLen += sequenceRangeElementMapper.marshal(identity.getSequenceRange());
                        addElementMapper(sequenceRangeElementMapper);
                    }
                    // RSSI Source 
                    if (identity.getRssiSource() != null) {
                        RssiSourceElement rssiSourceElementMapper  = new RssiSourceElement();
                        ebcLen += rssiSourceElementMapper.marshal(identity.getRssiSource());
                        addElementMapper(rssiSourceElementMapper);
                    }
                    // Directed Stats 
                    if (identity.getDirectedStats() != null) {
                        for (Iterator iterator3 = identity.getDirectedStats().iterator(); iterator3.hasNext();) {
                            TrafficCounter directedStatsElement =
                                (TrafficCounter)iterator3.next();
                            DirectedStatsElement directedStatsElementMapper  = new DirectedStatsElement();
                            ebcLen += directedStatsElementMapper.marshal(directedStatsElement);
                            addElementMapper(directedStatsElementMapper);
                        }
                    }
                }
            }
        }
		return ebcLen;
	}

	/**
	 * Rebuilds the groups from the element sequence. A DEVICE_CATEGORY must come before the first
	 * MAC_ADDRESS, and a MAC_ADDRESS before any per-entry element. Until then the entry list and
	 * the current bundle are null.
	 */
	protected final List unmarshalEntries() {
		List list = new ArrayList();
		MessageBundle identity  = null;
		List locStats  = null;
		ScanRequestExt input  = null;
		ScopeSetting  dev = null;
		
		for (Iterator iterator = elementMappers.iterator(); iterator.hasNext();) {
			ElementCodec elementMap =
				(ElementCodec)iterator.next();

			switch (elementMap.getElementType()) {
				case DEVICE_CATEGORY:
					// Every category starts a new group, even if its scope repeats. The entries
					// that follow take it as their source.
					dev = (ScopeSetting)elementMap.unmarshal();
					input = new ScanRequestExt();
					input.setNode(dev);
					locStats = new ArrayList();
					input.setEntries(locStats);
					list.add(input);
					break;
                case ENTRY_COUNT:
                    // A count that arrives with no open group is discarded.
                    if (input != null) {
                        input.setTarget((IntValueElement)elementMap.unmarshal());
                    }
                    break;
				case MAC_ADDRESS:
					identity = new MessageBundle();
					identity.setMacAddress(((MacAddress)((MacAddressElement)elementMap).unmarshal()).getAddress());
					identity.setCategory(dev);
					locStats.add(identity);
					break;
				// Both power types fill the same field, and the later one wins.
				case TRANSMIT_POWER:
				case PKT_RSSI_TX_POWER:
					identity.setTxPower((Schedule)elementMap.unmarshal());
					break;
				case AP_RSSI_MEASUREMENTS:
				case PKT_RSSI_MEASUREMENTS:
					RssiMeasurements rssiMeasurements = null;
					rssiMeasurements = (RssiMeasurements)elementMap.unmarshal();
					for (Iterator iterator2 = rssiMeasurements.getMeasurements().iterator(); iterator2.hasNext();) {
						iterator2.next();
						if (elementMap.getElementType() == ElementType.AP_RSSI_MEASUREMENTS) {
							ProbeType.PROBE.getCode();
						} else {
							ProbeType.PKT.getCode();
						}
					}
					// A second measurements element for the same entry, such as packet RSSI after
					// AP RSSI, is appended to the existing list rather than replacing it.
					if (identity.getRssiMeasurements() != null) {
						identity.getRssiMeasurements().getMeasurements().addAll(rssiMeasurements.getMeasurements());
					}
					else {
						identity.setRssiMeasurements(rssiMeasurements);
					}
					// Probe type comes from which measurement kinds carried at least one value.
					// Here none or UNKNOWN becomes PROBE, PKT becomes PROBE_n_PKT, and PROBE or
					// PROBE_n_PKT stay as they are. An empty list leaves the type unchanged.
					if (elementMap.getElementType() == ElementType.AP_RSSI_MEASUREMENTS) {
						if (rssiMeasurements.getMeasurements().size() > 0) {
							if (identity.getRssiSource() == null) {
								identity.setRssiSource(new ProbeConfig(ProbeType.PROBE));
							}
							else {
								if (identity.getRssiSource().getProbeType() == ProbeType.UNKNOWN) {
									identity.setRssiSource(new ProbeConfig(ProbeType.PROBE));
								}
								else if (identity.getRssiSource().getProbeType() == ProbeType.PKT) {
									identity.setRssiSource(new ProbeConfig(ProbeType.PROBE_n_PKT));
								}
							}
						}
					
						ConsoleLogger.getInstance().logWarn("***unmarshalEntries>AP_RSSI_MEASUREMENTS*** ", identity.getMacAddress(), " #", rssiMeasurements.getMeasurements().size());
					}
					else {
						// Mirror rule: none or UNKNOWN becomes PKT, and PROBE becomes PROBE_n_PKT.
						if (rssiMeasurements.getMeasurements().size() > 0) {
							if (identity.getRssiSource() == null) {
								identity.setRssiSource(new ProbeConfig(ProbeType.PKT));
							}
							else {
								if (identity.getRssiSource().getProbeType() == ProbeType.UNKNOWN) {
									identity.setRssiSource(new ProbeConfig(ProbeType.PKT));
								}
								else if (identity.getRssiSource().getProbeType() == ProbeType.PROBE) {
									identity.setRssiSource(new ProbeConfig(ProbeType.PROBE_n_PKT));
								}
							}
						}
						ConsoleLogger.getInstance().logWarn("***unmarshalEntries>PKT_RSSI_MEASUREMENTS*** ", identity.getMacAddress(), " #", rssiMeasurements.getMeasurements().size());
					}
					break;
				case CHOKEPOINT:
					identity.setChokepoint((Chokepoint)elementMap.unmarshal());
					break;
				case CHOKEPOINT_OPTIONS:
					identity.setChokepointOptions((ControlElement)elementMap.unmarshal());
					break;
				case BATTERY_STATUS:
					identity.setBatteryStatus((TimingElement)elementMap.unmarshal());
					break;
				case CCX_TAG_PAYLOAD:
					TagPayload stats = (TagPayload)elementMap.unmarshal();
					// The list is created on the first payload, so repeated payload elements
					// accumulate.
					List inStats = identity.getTagPayloads();
					if (inStats == null) {
						inStats = new ArrayList();
						identity.setTagPayloads(inStats);
					}
					inStats.add(stats);
					break;
				case STATE:
					identity.setState((ChangeEntry)elementMap.unmarshal());
					break;
				case SEQUENCE_RANGE:
					identity.setSequenceRange((ShortPair)elementMap.unmarshal());
					break;
				case RSSI_SOURCE:
					// Overwrites any type derived from earlier measurements. Measurement elements
					// that come after it still combine with it as above.
					identity.setRssiSource((ProbeConfig)elementMap.unmarshal());
					break;
				case DIRECTED_STATS:
					List usageStats = identity.getDirectedStats();
					if (usageStats == null) {
						usageStats = new ArrayList();
						identity.setDirectedStats(usageStats);
					}
					TrafficCounter usageStatsElement = (TrafficCounter)elementMap.unmarshal();
					usageStats.add(usageStatsElement);
					break;
			}
		}
		return list;
	}
}
