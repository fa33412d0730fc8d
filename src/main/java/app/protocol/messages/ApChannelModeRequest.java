/*
 * Converts an AP channel mode request between its body object and an ordered queue of element
 * codecs. Decoding in createContext takes an optional leading service descriptor and then the
 * entry count off the head of the inherited elementMappers queue. readGroups then drains the rest
 * of the queue into groups, each of which begins at a service descriptor. Encoding first checks
 * the item count against the entry count. It then registers codecs through addElementMapper in the
 * order the decoder reads them, and returns the sum of every marshalled size.
 */
package app.protocol.messages;

import app.log.model.ApInterface;
import app.log.model.Channel;
import app.log.model.ApChannelModeRequestBody;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ApChannelModeGroup;
import app.log.model.ReportSchedule;
import app.log.model.ShortFieldElement;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * AP Channel Mode Request: optional service descriptor and entry count, followed by groups of
 * service descriptor, entry count, AP interface, MAC address, report schedule, channel mode and channels.
 */
public class ApChannelModeRequest extends app.message.Message {
	/**
	 * Static set of the element types this message accepts, handed to the superclass and shared by
	 * every instance.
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

	protected ApChannelModeRequest(ElementCodecFactory mapperFactory) {
		super(MessageType.APCHANNEL_MODE_REQUEST, elementTypes, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		// The assert only runs when assertions are enabled, so this check may be skipped.
		assert (!elementMappers
				.isEmpty()) : "Empty element mappers in unmarshal";
		ApChannelModeRequestBody r = new ApChannelModeRequestBody();
		if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			r.setHeader(
					((ServiceDescriptorBody) elementMappers.poll().unmarshal()));
		}
		// The count is polled whether or not a descriptor came first, so the element at the head
		// at this point is always cast to IntValueElement.
		r.setCount((IntValueElement) elementMappers.poll().unmarshal());
		r.setItems(readGroups());
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		int size = 0;
		ApChannelModeRequestBody m = (ApChannelModeRequestBody) context;
		// The check runs before any codec is registered, so a count of 2 with three items throws
		// without queuing anything.
		if (m.getItems().size() != m.getCount().getValue()) {
			throw new IllegalArgumentException("Invalid EntryCount element");
		}
		// The top-level descriptor and count are written ahead of the groups, matching the order
		// createContext reads them.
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
	 * Each group yields six fixed codecs plus one per channel. For example, two groups with three
	 * channels each register 2×6+6 = 18 codecs, and each marshal result is added to size.
	 */
	private int encodeGroups(List groups) {
		int size = 0;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			ApChannelModeGroup group = (ApChannelModeGroup) it.next();
			ServiceDescriptorElement headerElement = new ServiceDescriptorElement();
			size += headerElement.marshal(group.getHeader());
			addElementMapper(headerElement);
			EntryCountElement countElement = new EntryCountElement();
			size += countElement.marshal(group.getEntryCount());
			addElementMapper(countElement);
			ApInterfaceElement interfaceElement = new ApInterfaceElement();
			size += interfaceElement.marshal(group.getApInterface());
			addElementMapper(interfaceElement);
			MacAddressElement macElement = new MacAddressElement();
			size += macElement.marshal(group.getMacAddress());
			addElementMapper(macElement);
			ReportScheduleElement scheduleElement = new ReportScheduleElement();
			size += scheduleElement.marshal(group.getReportSchedule());
			addElementMapper(scheduleElement);
			ChannelModeElement modeElement = new ChannelModeElement();
			size += modeElement.marshal(group.getChannelMode());
			addElementMapper(modeElement);
			// Channels are written last in each group, so on decoding the CHANNEL case appends
			// them to the list of the group opened by the preceding descriptor.
			List channels = group.getChannels();
			for (Iterator channelIt = channels.iterator(); channelIt.hasNext();) {
				ChannelElement channelElement = new ChannelElement();
				size += channelElement.marshal((Channel) channelIt.next());
				addElementMapper(channelElement);
			}
		}
		return size;
	}

	/**
	 * A SERVICE_DESCRIPTOR starts a new group, and every other element attaches to the most recent
	 * one. The first remaining element must therefore be a descriptor, because group and channels
	 * start as null.
	 */
	private List readGroups() {
		List groups = new ArrayList();
		List channels = null;
		ApChannelModeGroup group = null;
		while (!elementMappers.isEmpty()) {
			ElementCodec mapper = elementMappers.peek();
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				// Each case unmarshals the element it polls from the head of the queue, which is
				// mapper, so the queue is drained as the groups are built.
				group.setMacAddress(((MacAddress) elementMappers.poll().unmarshal()));
				break;
			case CHANNEL_MODE:
				group.setChannelMode(((ShortFieldElement) elementMappers.poll().unmarshal()));
				break;
			case ENTRY_COUNT:
				group.setEntryCount(((IntValueElement) elementMappers.poll().unmarshal()));
				break;
			case REPORT_SCHEDULE:
				group.setReportSchedule(((ReportSchedule) elementMappers.poll().unmarshal()));
				break;
			// The new group is added to the result and given a fresh channel list at once, so the
			// elements that follow fill it in place.
			case SERVICE_DESCRIPTOR:
				group = new ApChannelModeGroup();
				group.setHeader(((ServiceDescriptorBody) elementMappers.poll().unmarshal()));
				channels = new ArrayList();
				group.setChannels(channels);
				groups.add(group);
				break;
			case AP_INTERFACE:
				group.setApInterface(((ApInterface) elementMappers.poll().unmarshal()));
				break;
			case CHANNEL:
				channels.add(((Channel) elementMappers.poll().unmarshal()));
				break;
			}
		}
		return groups;
	}
}
