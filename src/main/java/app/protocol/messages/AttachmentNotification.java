/*
 * Translates between an AttachmentNotificationBody and the flat, ordered list of element codecs
 * the base message carries. Decoding walks the codecs once and keeps four pieces of state: the
 * current group, its entry list, the latest entry and a held service descriptor. A category opens
 * a group, a MAC address opens an entry, and the attribute elements after that MAC fill the entry.
 * Encoding emits elements in the same nesting order, so a decoded stream rebuilds the same
 * structure: the header first, then per group its category and count, then per entry its
 * descriptor, MAC and attributes.
 */
package app.protocol.messages;

import app.log.model.ContextParameter;
import app.log.model.ChangeEntry;
import app.log.model.Ipv6Address;
import app.log.model.AttachmentEntry;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.AttachmentGroup;
import app.log.model.ServiceDescriptorBody;
import app.log.model.CategoryScope;
import app.log.model.AttachmentNotificationBody;
import app.log.model.UserNameBody;
import app.log.model.VlanBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttachmentNotification extends app.message.Message {

	/**
	 * Element types handed to the base class along with the message type. The static block fills
	 * it at class initialization, which completes before any constructor can pass it to super.
	 */
	private static Set<ElementType> allowedTypes;

	AttachmentNotification(ElementCodecFactory mapperFactory) {
		super(MessageType.ATTACHMENT_NOTIFICATION, allowedTypes, mapperFactory);
	}

	static {
		allowedTypes = new HashSet<ElementType>();
		allowedTypes.add(ElementType.DEVICE_CATEGORY);
		allowedTypes.add(ElementType.ENTRY_COUNT);
		allowedTypes.add(ElementType.MAC_ADDRESS);
		allowedTypes.add(ElementType.PORT_CONNECTION);
		allowedTypes.add(ElementType.STATE);
		allowedTypes.add(ElementType.SERVICE_DESCRIPTOR);
		allowedTypes.add(ElementType.CONTEXT_PARAMETER);
		allowedTypes.add(ElementType.USER_NAME);
		allowedTypes.add(ElementType.VLAN);
		allowedTypes.add(ElementType.PORT_CONNECTION_V2);
		allowedTypes.add(ElementType.IP_V4_ADDRESS);
		allowedTypes.add(ElementType.IP_V6_ADDRESS);
	}

	@Override
	protected final Message createContext() {
		AttachmentNotificationBody notificationInfo = new AttachmentNotificationBody();
		// With no elements, the body comes back with neither a header nor an entry list set.
		if (!this.elementMappers.isEmpty()) {
			// Only a service descriptor at the very front becomes the message header. poll removes
			// it from the queue, so the loop below does not hold it as the header of the first MAC
			// entry.
			if (this.elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
				notificationInfo.setHeader((ServiceDescriptorBody) this.elementMappers.poll().unmarshal());
			}
			List<AttachmentGroup> all = null;
			AttachmentGroup current = null;
			List<AttachmentEntry> subGroup = null;
			AttachmentEntry attachment = null;
			
			// The list is attached to the body before it is filled, so groups added during the
			// loop reach the result through this same reference.
			all = new ArrayList<AttachmentGroup>();
			notificationInfo.setEntries(all);
			ServiceDescriptorBody currentHeader = null;

			// Example: [descriptor, category, count, MAC, state, descriptor, MAC, VLAN] gives a
			// header and one group with that category and count. The group holds a first entry
			// with the state and a second entry carrying the second descriptor and the VLAN.
			for (ElementCodec mapper : this.elementMappers) {
				// A group written without a category opens at its first element, with no category.
				if (current == null && mapper.getElementType() != ElementType.DEVICE_CATEGORY) {
					current = new AttachmentGroup();
					subGroup = new ArrayList<AttachmentEntry>();
					current.setAttachments(subGroup);
					all.add(current);
				}
				switch (mapper.getElementType()) {
					case DEVICE_CATEGORY:
						CategoryScope info = (CategoryScope) mapper.unmarshal();
						// A category always starts a new group, even if the previous group is
						// empty. Clearing attachment below keeps later attribute elements from
						// landing on an entry of the previous group.
						current = new AttachmentGroup();
						current.setCategory(info);
						subGroup = new ArrayList<AttachmentEntry>();
						current.setAttachments(subGroup);
						all.add(current);
						attachment = null;
						break;
					case ENTRY_COUNT:
						// An entry count before any DEVICE_CATEGORY goes to the group opened for it.
						if (current != null) {
							IntValueElement count = (IntValueElement) (mapper.unmarshal());
							current.setEntryCount(count);
						}
						break;
					case SERVICE_DESCRIPTOR:
						// The descriptor is held until the next MAC address; a second descriptor
						// before that MAC replaces the first.
						currentHeader = (ServiceDescriptorBody) mapper.unmarshal();
						break;
					case MAC_ADDRESS:
						if (subGroup != null) {
							attachment = new AttachmentEntry();
							attachment.setMacAddress((MacAddress) mapper.unmarshal());
							if (currentHeader != null) {
								attachment.setHeader(currentHeader);
								// Clearing the held descriptor ties it to this one entry, so the
								// next MAC gets no header unless another descriptor precedes it.
								currentHeader = null;
							}
							subGroup.add(attachment);
						}
						break;
					case STATE:
						// Attribute elements that arrive before any MAC in the group find
						// attachment null and are dropped. A repeated single-valued attribute
						// overwrites the earlier one.
						if (attachment != null) {
							attachment.setState((ChangeEntry) mapper.unmarshal());
						}
						break;
					case PORT_CONNECTION:
						if (attachment != null) {
							attachment.setPortConnection((PortConnection) mapper.unmarshal());
						}
						break;
					case PORT_CONNECTION_V2:
						if (attachment != null) {
							attachment.setPortConnectionV2((PortConnectionV2) mapper.unmarshal());
						}
						break;
					case USER_NAME:
						if (attachment != null) {
							attachment.setUserName((UserNameBody) mapper.unmarshal());
						}
						break;
					case VLAN:
						if (attachment != null) {
							attachment.setVlan((VlanBody) mapper.unmarshal());
						}
						break;
					case CONTEXT_PARAMETER:
						if (attachment != null) {
							ContextParameter param = (ContextParameter) mapper.unmarshal();
							// Context parameters accumulate in arrival order, and the list is
							// created here when the entry has none yet.
							if (attachment.getContextParameters() != null) {
								attachment.getContextParameters().add(param);
							} else {
								List<ContextParameter> l = new ArrayList<ContextParameter>();
								l.add(param);
								attachment.setContextParameters(l);
							}
						}

						break;
					case IP_V4_ADDRESS:
						if (attachment != null) {
							attachment.addIpv4Address((Ipv4Address) mapper.unmarshal());
						}
						break;
					case IP_V6_ADDRESS:
						if (attachment != null) {
							attachment.addIpv6Address((Ipv6Address) mapper.unmarshal());
						}

					default:
						break;
				}
			}
		}
		return notificationInfo;
	}

	@Override
	protected final int encodeElements(Message session) {
		// The order of the addElementMapper calls below is the wire order, and it mirrors the
		// nesting that createContext rebuilds.
		AttachmentNotificationBody notificationInfo = (AttachmentNotificationBody) session;
		int totalBytes = 0;
		assert (notificationInfo.getEntries() != null): "AttachmentNotification.groups is null";
		// Emitting the header first puts it where createContext's peek looks for the message-level
		// descriptor.
		if (notificationInfo.getHeader() != null) {
			ServiceDescriptorElement descriptorMapper = new ServiceDescriptorElement();
			totalBytes += descriptorMapper.marshal(notificationInfo.getHeader());
			this.addElementMapper(descriptorMapper);
		}
		for (AttachmentGroup groupInfo : notificationInfo.getEntries()) {
			// A group without a category emits no category element; on decoding, such a group is
			// opened by its first element.
			if (groupInfo.getCategory() != null) {
				DeviceCategoryElement categoryMapper = new DeviceCategoryElement();
				totalBytes += categoryMapper.marshal(groupInfo.getCategory());
				this.addElementMapper(categoryMapper);
			}

			if (groupInfo.getEntryCount() != null) {
				// A stated count must equal the number of entries: a count of 3 with two entries
				// throws IllegalArgumentException.
				if (groupInfo.getAttachments().size() != groupInfo.getEntryCount().getValue()) {
					throw new IllegalArgumentException("Invalid EntryCount element");
				}
				EntryCountElement countElement = new EntryCountElement();
				totalBytes += countElement.marshal(groupInfo.getEntryCount());
				this.addElementMapper(countElement);
			}

			if (groupInfo.getAttachments() != null) {
				for (AttachmentEntry composite : groupInfo.getAttachments()) {
					// A per-entry descriptor goes right before its MAC, where createContext holds
					// it and attaches it to the entry that MAC opens.
					if (composite.getHeader() != null) {
						ServiceDescriptorElement descriptorMapper = new ServiceDescriptorElement();
						totalBytes += descriptorMapper.marshal(composite.getHeader());
						this.addElementMapper(descriptorMapper);
					}
					// The MAC precedes the entry's other attributes because the decoder attaches
					// attributes only after a MAC has opened an entry.
					if (composite.getMacAddress() != null) {
						MacAddressElement macMapper = new MacAddressElement();
						totalBytes += macMapper.marshal(composite.getMacAddress());
						this.addElementMapper(macMapper);
					}
					if (composite.getState() != null) {
						StateElement stateMapper = new StateElement();
						totalBytes += stateMapper.marshal(composite.getState());
						this.addElementMapper(stateMapper);
					}
					if (composite.getPortConnection() != null) {
						PortConnectionElement connectionMapper = new PortConnectionElement();
						totalBytes += connectionMapper.marshal(composite.getPortConnection());
						this.addElementMapper(connectionMapper);
					}

					if (composite.getPortConnectionV2() != null) {
						PortConnectionV2Element connectionV2Mapper = new PortConnectionV2Element();
						totalBytes += connectionV2Mapper.marshal(composite.getPortConnectionV2());
						this.addElementMapper(connectionV2Mapper);
					}
					if (composite.getUserName() != null) {
						UserNameElement userMapper = new UserNameElement();
						totalBytes += userMapper.marshal(composite.getUserName());
						this.addElementMapper(userMapper);
					}
					if (composite.getVlan() != null) {
						VlanElement vlanMapper = new VlanElement();
						totalBytes += vlanMapper.marshal(composite.getVlan());
						this.addElementMapper(vlanMapper);
					}
					// Each context parameter, and below each IP address, becomes its own element,
					// matching the one-element-per-value handling in createContext.
					List<ContextParameter> l = composite.getContextParameters();
					if (l != null) {
						for (ContextParameter param : composite.getContextParameters()) {
							ContextParameterElement mapper = new ContextParameterElement();
							totalBytes += mapper.marshal(param);
							this.addElementMapper(mapper);
						}
					}
					List<Ipv4Address> addresses = composite.getIpv4Addresses();
					if (addresses != null && !addresses.isEmpty()) {
						for (Ipv4Address addr : addresses) {
							IpV4AddressElement ipv4Mapper = new IpV4AddressElement();
							totalBytes += ipv4Mapper.marshal(addr);
							this.addElementMapper(ipv4Mapper);
						}
					}
					List<Ipv6Address> ipv6Addrs = composite.getIpv6Addresses();
					if (ipv6Addrs != null && !ipv6Addrs.isEmpty()) {
						for (Ipv6Address addr : ipv6Addrs) {
							IpV6AddressElement ipv6mapper = new IpV6AddressElement();
							totalBytes += ipv6mapper.marshal(addr);
							this.addElementMapper(ipv6mapper);
						}
					}
				}
			}
		}
		return totalBytes;
	}

}
