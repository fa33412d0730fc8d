package app.protocol.messages;

import app.log.model.AlarmInfo;
import app.log.model.ChangeEntry;
import app.log.model.ColonHexId;
import app.log.model.CompositeMessage;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Ipv4Address;
import app.log.model.PortConnection;
import app.log.model.PortConnectionV2;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.AttachmentGroup;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ScopeSetting;
import app.log.model.SessionData;
import app.log.model.UserNameBody;
import app.log.model.VlanBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Decodes a flat element sequence into groups of attachments by position and encodes them back in
 * the same order.
 */
public class AttachmentNotificationElement extends app.message.Message {

	private static Set<ElementType> allowedTypes;

	AttachmentNotificationElement(ElementCodecFactory handler) {
		super(MessageType.ATTACHMENT_NOTIFICATION, allowedTypes, handler);
	}

	static {
		// The static initializer runs when the class loads, so the set is filled before any
		// constructor passes it to super.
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
		SessionData notificationInfo = new SessionData();
		// A SERVICE_DESCRIPTOR in first place is the message-level header; poll removes it so the
		// loop does not attach it to the first attachment.
		if (!this.elementMappers.isEmpty()) {
			if (this.elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
				notificationInfo.setHeader((ServiceDescriptorBody) this.elementMappers.poll().unmarshal());
			}
			List<AttachmentGroup> all = null;
			AttachmentGroup current = null;
			List<CompositeMessage> subGroup = null;
			CompositeMessage attachment = null;
			
			all = new ArrayList<AttachmentGroup>();
			notificationInfo.setEntries(all);
			ServiceDescriptorBody currentHeader = null;

			// DEVICE_CATEGORY opens a group and MAC_ADDRESS opens an attachment in it. Later
			// per-attachment elements go to the most recent attachment, and elements seen before
			// their parent are dropped.
			for (ElementCodec mapper : this.elementMappers) {
				// A group written without a category opens at its first element, with no category.
				if (current == null && mapper.getElementType() != ElementType.DEVICE_CATEGORY) {
					current = new AttachmentGroup();
					subGroup = new ArrayList<CompositeMessage>();
					current.setAttachments(subGroup);
					all.add(current);
				}
				switch (mapper.getElementType()) {
					case DEVICE_CATEGORY:
						ScopeSetting info = (ScopeSetting) mapper.unmarshal();
						current = new AttachmentGroup();
						current.setCategory(info);
						subGroup = new ArrayList<CompositeMessage>();
						current.setAttachments(subGroup);
						all.add(current);
						attachment = null;
						break;
					case ENTRY_COUNT:
						// An entry count before any DEVICE_CATEGORY goes to the group opened for it.
						if (current != null) {
							IntValueElement skippedCount = (IntValueElement) (mapper.unmarshal());
							current.setEntryCount(skippedCount);
						}
						break;
					case SERVICE_DESCRIPTOR:
						// A descriptor inside the groups is held for the next MAC_ADDRESS and
						// cleared there, so it is applied once.
						currentHeader = (ServiceDescriptorBody) mapper.unmarshal();
						break;
					case MAC_ADDRESS:
						if (subGroup != null) {
							attachment = new CompositeMessage();
							attachment.setSecondary((MacAddress) mapper.unmarshal());
							if (currentHeader != null) {
								attachment.setHeader(currentHeader);
								currentHeader = null;
							}
							subGroup.add(attachment);
						}
						break;
					case STATE:
						if (attachment != null) {
							attachment.setConfig((ChangeEntry) mapper.unmarshal());
						}
						break;
					case PORT_CONNECTION:
						if (attachment != null) {
							attachment.setDetails((PortConnection) mapper.unmarshal());
						}
						break;
					case PORT_CONNECTION_V2:
						if (attachment != null) {
							attachment.setMetadata((PortConnectionV2) mapper.unmarshal());
						}
						break;
					case USER_NAME:
						if (attachment != null) {
							attachment.setSource((UserNameBody) mapper.unmarshal());
						}
						break;
					case VLAN:
						if (attachment != null) {
							attachment.setTarget((VlanBody) mapper.unmarshal());
						}
						break;
					case CONTEXT_PARAMETER:
						if (attachment != null) {
							ContextParameterElement c = (ContextParameterElement) mapper;
							AlarmInfo param = new AlarmInfo();
							param = (AlarmInfo) c.unmarshal();
							// Context parameters accumulate in arrival order on the current
							// attachment.
							if (attachment.getEntries() != null) {
								attachment.getEntries().add(param);
							} else {
								List<AlarmInfo> l = new ArrayList<AlarmInfo>();
								l.add(param);
								attachment.setEntries(l);
							}
						}

						break;
					case IP_V4_ADDRESS:
						if (attachment != null) {
							attachment.addAlert((Ipv4Address) mapper.unmarshal());
						}
						break;
					case IP_V6_ADDRESS:
						if (attachment != null) {
							attachment.addExtra((ColonHexId) mapper.unmarshal());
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
		SessionData notificationInfo = (SessionData) session;
		int totalBytes = 0;
		assert (notificationInfo.getEntries() != null): "AttachmentNotification.groups is null";
		// Order mirrors createContext: message header first, then per group the category and
		// count, and per attachment the descriptor before the MAC so decoding links them.
		if (notificationInfo.getHeader() != null) {
			ServiceDescriptorElement descriptorMapper = new ServiceDescriptorElement();
			totalBytes += descriptorMapper.marshal(notificationInfo.getHeader());
			this.addElementMapper(descriptorMapper);
		}
		for (AttachmentGroup group : notificationInfo.getEntries()) {
			AttachmentGroup groupInfo = group;
			if (groupInfo.getCategory() != null) {
				DeviceCategoryElement categoryMapper = new DeviceCategoryElement();
				totalBytes += categoryMapper.marshal(groupInfo.getCategory());
				this.addElementMapper(categoryMapper);
			}

			if (groupInfo.getEntryCount() != null) {
				// The count must equal the number of attachments in the group, otherwise encoding
				// is rejected.
				if (groupInfo.getAttachments().size() != groupInfo.getEntryCount().getValue()) {
					throw new IllegalArgumentException("Invalid EntryCount element");
				}
				EntryCountElement skippedElement = new EntryCountElement();
				totalBytes += skippedElement.marshal(groupInfo.getEntryCount());
				this.addElementMapper(skippedElement);
			}

			if (groupInfo.getAttachments() != null) {
				for (CompositeMessage attachment : groupInfo.getAttachments()) {
					CompositeMessage composite = attachment;
					if (composite.getHeader() != null) {
						ServiceDescriptorElement descriptorMapper = new ServiceDescriptorElement();
						totalBytes += descriptorMapper.marshal(composite.getHeader());
						this.addElementMapper(descriptorMapper);
					}
					if (composite.getSecondary() != null) {
						MacAddressElement macMapper = new MacAddressElement();
						totalBytes += macMapper.marshal(composite.getSecondary());
						this.addElementMapper(macMapper);
					}
					if (composite.getConfig() != null) {
						StateElement stateMapper = new StateElement();
						totalBytes += stateMapper.marshal(composite.getConfig());
						this.addElementMapper(stateMapper);
					}
					if (composite.getDetails() != null) {
						PortConnectionElement connectionMapper = new PortConnectionElement();
						totalBytes += connectionMapper.marshal(composite.getDetails());
						this.addElementMapper(connectionMapper);
					}

					if (composite.getMetadata() != null) {
						PortConnectionV2Element connectionV2Mapper = new PortConnectionV2Element();
						totalBytes += connectionV2Mapper.marshal(composite.getMetadata());
						this.addElementMapper(connectionV2Mapper);
					}
					if (composite.getSource() != null) {
						UserNameElement userMapper = new UserNameElement();
						totalBytes += userMapper.marshal(composite.getSource());
						this.addElementMapper(userMapper);
					}
					if (composite.getTarget() != null) {
						VlanElement vlanMapper = new VlanElement();
						totalBytes += vlanMapper.marshal(composite.getTarget());
						this.addElementMapper(vlanMapper);
					}
					List<AlarmInfo> l = composite.getEntries();
					if (l != null) {
						for (AlarmInfo param : composite.getEntries()) {
							ContextParameterElement mapper = new ContextParameterElement();
							totalBytes += mapper.marshal(param);
							this.addElementMapper(mapper);
						}
					}
					List<Ipv4Address> addresses = composite.getAlerts();
					if (addresses != null && !addresses.isEmpty()) {
						for (Ipv4Address addr : addresses) {
							IpV4AddressElement ipv4Mapper = new IpV4AddressElement();
							totalBytes += ipv4Mapper.marshal(addr);
							this.addElementMapper(ipv4Mapper);
						}
					}
					List<ColonHexId> ipv6Addrs = composite.getExtras();
					if (ipv6Addrs != null && !ipv6Addrs.isEmpty()) {
						for (ColonHexId addr : ipv6Addrs) {
							IpV6AddressElement ipv6mapper = new IpV6AddressElement();
							totalBytes += ipv6mapper.marshal(addr);
							this.addElementMapper(ipv6mapper);
						}
					}
				}
			}
		}
		// The sum of the bytes returned by each element's marshal.
		return totalBytes;
	}

}
