package app.protocol.messages;

import app.log.model.ApInterface;
import app.log.model.ByteShortElement;
import app.log.model.ClientEntriesRequest;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ScanResult;
import app.log.model.SensorReadings;
import app.log.model.ShortFieldElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * AP Channel Mode Request: optional service descriptor and entry count, followed by groups of
 * service descriptor, entry count, AP interface, MAC address, report schedule, channel mode and channels.
 */
public class ApChannelModeRequest extends app.message.Message {
	/**
	 * The element types this message accepts. SERVICE_DESCRIPTOR and ENTRY_COUNT appear both in
	 * the message header and at the start of each group.
	 */
	private static Set<ElementType> elementTypes = new HashSet<ElementType>();
	static {
		elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
		elementTypes.add(ElementType.ENTRY_COUNT);
		elementTypes.add(ElementType.CHANNEL_MODE);
		elementTypes.add(ElementType.REPORT_SCHEDULE);
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.AP_INTERFACE);
		elementTypes.add(ElementType.CHANNEL);
	}

	protected ApChannelModeRequest(ElementCodecFactory context) {
		super(MessageType.APCHANNEL_MODE_REQUEST, elementTypes, context);
	}

	@Override
	protected final Message createContext() {
		// Reading consumes the queue with poll. The descriptor is optional, but the element after
		// it is always taken as the entry count. The assert only runs when assertions are enabled.
		assert (!elementMappers
				.isEmpty()) : "Empty element mappers in unmarshal";
		ClientEntriesRequest r = new ClientEntriesRequest();
		if (((ElementCodec) elementMappers.peek()).getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			r.setHeader(
					((ServiceDescriptorBody) ((ElementCodec) elementMappers.poll()).unmarshal()));
		}
		r.setCount((IntValueElement) ((ElementCodec) elementMappers.poll()).unmarshal());
		r.setItems(readGroups());
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		int size = 0;
		ClientEntriesRequest m = (ClientEntriesRequest) context;
		if (m.getItems().size() != m.getCount().getValue()) {
			throw new IllegalArgumentException("Invalid EntryCount element");
		}
		ServiceDescriptorElement headerElement = new ServiceDescriptorElement();
		size += headerElement.marshal(m.getHeader());
		addElementMapper(headerElement);
		EntryCountElement countElement = new EntryCountElement();
		size += countElement.marshal(m.getCount());
		addElementMapper(countElement);
		size += encodeGroups(m.getItems());
		return size;
	}

	/**
	 * Each group is written as descriptor, count, interface, MAC, schedule and mode, followed by
	 * one channel element per result. readGroups relies on the descriptor opening each group.
	 */
	private int encodeGroups(List groups) {
		int size = 0;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			ScanResult element = (ScanResult) it.next();
			ServiceDescriptorElement headerElement = new ServiceDescriptorElement();
			size += headerElement.marshal(element.getDevice());
			addElementMapper(headerElement);
			EntryCountElement countElement = new EntryCountElement();
			size += countElement.marshal(element.getTarget());
			addElementMapper(countElement);
			ApInterfaceElement infElement = new ApInterfaceElement();
			size += infElement.marshal(element.getRadio());
			addElementMapper(infElement);
			MacAddressElement macElement = new MacAddressElement();
			size += macElement.marshal(element.getInfo());
			addElementMapper(macElement);
			ReportScheduleElement timeElement = new ReportScheduleElement();
			size += timeElement.marshal(element.getStatus());
			addElementMapper(timeElement);
			ChannelModeElement modeElement = new ChannelModeElement();
			size += modeElement.marshal(element.getError());
			addElementMapper(modeElement);
			List ds = element.getResults();
			for (Iterator dit = ds.iterator(); dit.hasNext();) {
				ChannelElement subElement = new ChannelElement();
				size += subElement.marshal((ByteShortElement) dit.next());
				addElementMapper(subElement);
			}
		}
		return size;
	}

	/**
	 * A SERVICE_DESCRIPTOR starts a new group, and every other element attaches to the most recent
	 * one. The first remaining element must therefore be a descriptor, because element and ds
	 * start as null.
	 */
	private List readGroups() {
		List groups = new ArrayList();
		Queue mappers = elementMappers;
		List ds = null;
		ScanResult element = null;
		while (!mappers.isEmpty()) {
			ElementCodec dpm = (ElementCodec) mappers.peek();
			switch (dpm.getElementType()) {
			case MAC_ADDRESS:
				// Each case unmarshals the element it polls from the head of the queue, which is
				// dpm, so the queue is drained as the groups are built.
				element.setInfo(((MacAddress) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			case CHANNEL_MODE:
				element.setError(((ShortFieldElement) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			case ENTRY_COUNT:
				element.setTarget(((IntValueElement) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			case REPORT_SCHEDULE:
				element.setStatus(((SensorReadings) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			case SERVICE_DESCRIPTOR:
				element = new ScanResult();
				element.setDevice(((ServiceDescriptorBody) ((ElementCodec) mappers
						.poll()).unmarshal()));
				ds = new ArrayList();
				element.setResults(ds);
				groups.add(element);
				break;
			case AP_INTERFACE:
				element.setRadio(((ApInterface) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			// Channels accumulate in the current group's result list. A group may hold any number
			// of channels, including none.
			case CHANNEL:
				ds.add(((ByteShortElement) ((ElementCodec) mappers
						.poll()).unmarshal()));
				break;
			}
		}
		return groups;
	}
}
