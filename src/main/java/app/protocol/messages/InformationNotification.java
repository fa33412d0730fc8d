package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.InformationNotificationBody;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

import java.util.List;

/**
 * Information Notification: optional service descriptor and entry count, followed by the entry groups.
 */
public class InformationNotification extends DeviceEntryCodec {

	protected InformationNotification(ElementCodecFactory mapperFactory) {
		super(MessageType.INFORMATION_NOTIFICATION, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		InformationNotificationBody r = new InformationNotificationBody();
		// An empty element queue is rejected with IllegalArgumentException after the message type
		// and sequence number are logged.
		if (elementMappers.isEmpty()) {
			LogFacade.info("Emty Message Elements for Notification(messageId,sequenceNumber)", this.getType(), this.getSequenceNumber());
			throw new IllegalArgumentException("Emty Message Elements for " + this.getType()
					+ "sequenceNumber: " + this.getSequenceNumber());
		}
		// A leading descriptor is taken off the queue, so the entry count after it is seen at the
		// head; the count stays queued, and buildEntries drops it for want of an open group.
		if (elementMappers.peek().getElementType()==ElementType.SERVICE_DESCRIPTOR) {
			r.setDescriptor((ServiceDescriptorBody) elementMappers.poll().unmarshal());
		}
		if (elementMappers.peek().getElementType()==ElementType.ENTRY_COUNT) {
			IntValueElement element = (IntValueElement) elementMappers.peek().unmarshal();
			r.setEntryCount(element);
		}

		List clientEntries = buildEntries();
		r.setEntries(clientEntries);
		return r;
	}

	@Override
	protected final int encodeElements(Message context) {
		int size = 0;
		InformationNotificationBody m = (InformationNotificationBody) context;
		assert (m.getEntries()!=null): "InformationNotification.groups is null";
		if (m.getEntryCount()!=null) {
			if (m.getEntries().size()!=m.getEntryCount().getValue()) {
				throw new IllegalArgumentException("Invalid EntryCount element");
			}
			if (m.getDescriptor()!=null) {
				ServiceDescriptorElement headerElement = new ServiceDescriptorElement();
				size += headerElement.marshal(m.getDescriptor());
				addElementMapper(headerElement);
			}

			EntryCountElement countElement = new EntryCountElement();
			size += countElement.marshal(m.getEntryCount());
			addElementMapper(countElement);
		}

		// Marshaling for groups
		size += measure(m.getEntries());

		return size;
	}
}
