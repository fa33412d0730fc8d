package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.MeasurementNotification;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.message.ElementType;
import app.message.MessageType;

/**
 * Maps a MEASUREMENT_NOTIFICATION frame to a MeasurementNotification and back. The report entries
 * themselves are handled by RssiReportCodec.
 */
public class MeasurementNotificationMapper extends RssiReportCodec {

	// CTOR
	protected MeasurementNotificationMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.MEASUREMENT_NOTIFICATION, mapperFactory);
	}

	// RssiReportCodec interface

	/* (non-Javadoc)
	 * @see app.protocol.messages.RssiReportCodec#createContext()
	 */
	@Override
	protected final Message createContext() {
		MeasurementNotification notification = new MeasurementNotification();

		// A notification with no elements is logged and rejected with IllegalArgumentException.
		// Unlike the response mapper, there is no empty result.
		if (elementMappers.isEmpty()) {
			LogFacade.info("Emty Message Elements for Notification(messageId,sequenceNumber)",
				getType(), getSequenceNumber());
			throw new IllegalArgumentException("Emty Message Elements for " + getType()
				+ "sequenceNumber: " + getSequenceNumber());
		}

		// Optional element: ServiceDescriptor. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			// ServiceDescriptor is recognised only when it is at the head of elementMappers.
			notification.setDescriptor((ServiceDescriptorBody)elementMappers.poll().unmarshal());
		}

		// Optional element: EntryCount. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.ENTRY_COUNT) {
			// EntryCount is also checked only at the head of elementMappers.
			notification.setEntryCount((IntValueElement)elementMappers.poll().unmarshal());
		}

		// Entries are unmarshalled after the optional elements.
		notification.setItems(unmarshalEntries());

		return notification;
	}

	/* (non-Javadoc)
	 * @see app.protocol.messages.RssiReportCodec#encodeElements(app.log.model.Message)
	 */
	@Override
	protected final int encodeElements(Message context) {
		// The context must be a MeasurementNotification, or the cast throws ClassCastException.
		MeasurementNotification notification = (MeasurementNotification)context;

		assert (notification.getItems() != null) : "MeasurementNotification.groups is null";

		// length adds up the encoded length returned by each marshal call.
		int length = 0;

		// Optional element: EntryCount
		if (notification.getEntryCount() != null) {
			// check for appropriate notification update
			if (notification.getItems().size() != notification.getEntryCount().getValue()) {
				// EntryCount must equal the number of items. For example, 3 items need an
				// EntryCount value of 3.
				throw new IllegalArgumentException("Invalid EntryCount element");
			}

			// Optional element: ServiceDescriptor
			if (notification.getDescriptor() != null) {
				// ServiceDescriptor is written only when EntryCount is present. It goes before
				// EntryCount, in the same order createContext reads them.
				ServiceDescriptorElement descrCodec = new ServiceDescriptorElement();
				length += descrCodec.marshal(notification.getDescriptor());
				addElementMapper(descrCodec);
			}

			// EntryCount
			EntryCountElement countCodec = new EntryCountElement();
			length += countCodec.marshal(notification.getEntryCount());
			addElementMapper(countCodec);
		}

		// Obligatory reports
		length += marshalEntries(notification.getItems());

		return length;
	}

}
