package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.MeasurementResponseBody;
import app.message.ElementType;
import app.message.MessageType;

/**
 * Maps MEASUREMENT_RESPONSE to a MeasurementResponseBody and back, using RssiReportCodec for the entries.
 */
public class MeasurementResponseMapper extends RssiReportCodec {

	protected MeasurementResponseMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.MEASUREMENT_RESPONSE, mapperFactory);
	}

	// RssiReportCodec interface

	/* (non-Javadoc)
	 * @see app.protocol.messages.RssiReportCodec#createContext()
	 */
	@Override
	protected final Message createContext() {

		MeasurementResponseBody response = new MeasurementResponseBody();

		// A response with no elements yields an empty MeasurementResponseBody instead of an exception.
		if (elementMappers.isEmpty()) {
			return response;
		}

		// Optional element: ServiceDescriptor. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			// As with EntryCount below, this matches only when the element is at the head of
			// elementMappers.
			response.setHeader((ServiceDescriptorBody) elementMappers.poll().unmarshal());
		}

		// Optional element: EntryCount. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.ENTRY_COUNT) {
			response.setEntryCount((IntValueElement)elementMappers.poll().unmarshal());
		}

		// Entries are read after the optional head elements.
		response.setEntries(unmarshalEntries());

		return response;
	}

	/* (non-Javadoc)
	 * @see app.protocol.messages.RssiReportCodec#encodeElements(app.log.model.Message)
	 */
	@Override
	protected final int encodeElements(Message context) {
		MeasurementResponseBody response = (MeasurementResponseBody)context;

		assert (response.getEntries() != null) : "MeasurementResponse.groups is null";

		int length = 0;

		// Optional element: EntryCount
		// The element also control number of targets
		// in the response. The size must match EntryCount.
		if (response.getEntryCount() != null) {
			// check for appropriate response target
			if (response.getEntries().size() != response.getEntryCount().getValue()) {
				// The number of entries must equal the entry count. For example, 2 entries need 2.
				throw new IllegalArgumentException("Invalid EntryCount element");
			}

			// Optional element: ServiceDescriptor
			if (response.getHeader() != null) {
				ServiceDescriptorElement descrCodec = new ServiceDescriptorElement();
				length += descrCodec.marshal(response.getHeader());
				addElementMapper(descrCodec);
			}

			// EntryCount
			EntryCountElement countCodec = new EntryCountElement();
			length += countCodec.marshal(response.getEntryCount());
			addElementMapper(countCodec);
		}

		// Entries are always marshalled, whether or not the entry count is set.
		length += marshalEntries(response.getEntries());

		return length;
	}

}
