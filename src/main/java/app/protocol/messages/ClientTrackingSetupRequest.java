/*
 * Decodes and encodes a client tracking setup request whose entries are held as four parallel
 * lists: client MACs, AP interfaces, channels and BSSIDs. Decoding takes an optional descriptor
 * and the count off the queue head, then walks the remaining codecs. A position counter separates
 * client MACs from BSSIDs, because both arrive as MAC_ADDRESS elements. Encoding requires every
 * list to match the count, then writes each entry's MAC, interface, channel and BSSID in that
 * order, which is the order the counter depends on.
 */
package app.protocol.messages;

import app.log.model.ApInterface;
import app.log.model.BaseMessage;
import app.log.model.Channel;
import app.log.model.ClientTrackingSetup;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Client Tracking Setup Request: optional service descriptor and entry count (=N), followed by N entries
 * of MAC address, AP interface, channel and BSSID MAC address.
 */
public class ClientTrackingSetupRequest extends app.message.Message {
	/**
	 * Static set of the element types accepted, handed to the superclass and shared by every
	 * instance.
	 */
	private static Set<ElementType> elementTypes = new HashSet<ElementType>();
	static {
		elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
		elementTypes.add(ElementType.ENTRY_COUNT);
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.AP_INTERFACE);
 		elementTypes.add(ElementType.CHANNEL);
	}

	protected ClientTrackingSetupRequest(ElementCodecFactory mapperFactory) {
		super(MessageType.CLIENT_TRACKING_SETUP_REQUEST, elementTypes, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		assert (!elementMappers
				.isEmpty()) : "Empty element mappers in unmarshal";

		ClientTrackingSetup r = new ClientTrackingSetup();
		List macs = new ArrayList();
		List interfaces = new ArrayList();
		List channels = new ArrayList();
		List bssids = new ArrayList();
		if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			r.setHeader(
					((ServiceDescriptorBody) elementMappers.poll().unmarshal()));
		}
		// The count is polled unconditionally, so whatever follows the optional descriptor is
		// taken as the entry count.
		r.setCount(
				((IntValueElement) elementMappers.poll().unmarshal()));
		// position of the element within its entry; the fourth one is the BSSID
		int position = 1;
		// Unlike the polls above, iterating leaves the remaining codecs in the queue.
		for (Iterator it = elementMappers.iterator(); it.hasNext();) {
			ElementCodec mapper = (ElementCodec) it.next();
			switch (mapper.getElementType()) {
			case MAC_ADDRESS: {
				MacAddress address = (MacAddress) mapper.unmarshal();
				// Trace of one entry: MAC at 1 becomes a client MAC (position 2), interface (3),
				// channel (4), then MAC at 4 is a BSSID and the position resets to 1 for the next
				// entry.
				if (position == 4) {
					bssids.add(address);
					position = 1;
				} else {
					macs.add(address);
					position++;
				}
				break;
			}
			// Interface and channel elements only advance the position, so elements out of the
			// MAC, interface, channel, BSSID order shift which MAC is stored as the BSSID.
			case AP_INTERFACE:
				interfaces.add(((ApInterface) mapper.unmarshal()));
				position++;
				break;
			case CHANNEL:
				channels.add(((Channel) mapper.unmarshal()));
				position++;
				break;
			}
		}
		r.setMacs(macs);
		r.setApInterfaces(interfaces);
		r.setChannels(channels);
		r.setBssids(bssids);
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		int size = 0;
		ClientTrackingSetup m = (ClientTrackingSetup) context;
		// All four lists must hold exactly count items, because the loop below indexes each of
		// them by i. For example, a count of 3 with only two BSSIDs throws.
		if (m.getMacs().size() != m.getCount().getValue()
				|| m.getApInterfaces().size() != m.getCount().getValue()
				|| m.getChannels().size() != m.getCount().getValue()
				|| m.getBssids().size() != m.getCount().getValue()) {
			throw new IllegalArgumentException("Invalid EntryCount element "
					+ m);
		}
		ServiceDescriptorElement headerElement = new ServiceDescriptorElement();
		size += headerElement.marshal(m.getHeader());
		addElementMapper(headerElement);
		EntryCountElement countElement = new EntryCountElement();
		size += countElement.marshal(m.getCount());
		addElementMapper(countElement);
		// Writes each entry's four elements in turn, so the decoder's position counter lands on 4
		// at every BSSID.
		for (int i = 0; i < m.getCount().getValue(); i++) {
			MacAddressElement macElement = new MacAddressElement();
			size += macElement.marshal((BaseMessage) m.getMacs().get(i));
			addElementMapper(macElement);
			ApInterfaceElement apElement = new ApInterfaceElement();
			size += apElement.marshal((BaseMessage) m.getApInterfaces().get(i));
			addElementMapper(apElement);
			ChannelElement chElement = new ChannelElement();
			size += chElement.marshal((BaseMessage) m.getChannels().get(i));
			addElementMapper(chElement);
			MacAddressElement bssidElement = new MacAddressElement();
			size += bssidElement.marshal((BaseMessage) m.getBssids().get(i));
			addElementMapper(bssidElement);
		}
		return size;
	}

}
