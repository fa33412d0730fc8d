package app.protocol.messages;

import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ScanRecordExt;
import app.message.ElementType;
import app.message.MessageType;

/**
 * Maps MEASUREMENT_RESPONSE to a ScanRecordExt and back, using RssiReportCodec for the entries.
 */
public class MeasurementResponseMapper extends RssiReportCodec {

	protected MeasurementResponseMapper(ElementCodecFactory inspectHandler) {
		super(MessageType.MEASUREMENT_RESPONSE, inspectHandler);
	}

	// RssiReportCodec interface

	/* (non-Javadoc)
	 * @see app.protocol.messages.RssiReportCodec#createContext()
	 */
	@Override
	protected final Message createContext() {

		ScanRecordExt response = new ScanRecordExt();

		// A response with no elements yields an empty ScanRecordExt instead of an exception.
		if (elementMappers.isEmpty()) {
			return response;
		}

		// Optional element: ServiceDescriptor. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			// As with EntryCount below, this matches only when the element is at the head of
			// elementMappers.
			response.setDevice((ServiceDescriptorBody) elementMappers.poll().unmarshal());
		}

		// Optional element: EntryCount. The element
		// is available in elementMappers if the report
		// entries order was preserved on reading the frame buffer.
		if (elementMappers.peek().getElementType() == ElementType.ENTRY_COUNT) {
			response.setTarget((IntValueElement)elementMappers.poll().unmarshal());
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
		ScanRecordExt response = (ScanRecordExt)context;

		assert (response.getEntries() != null) : "MeasurementResponse.groups is null";

		int h = 0;

		// Optional element: EntryCount
		// The element also control number of targets
		// in the response. The size must match EntryCount.
		if (response.getTarget() != null) {
			// check for appropriate response target
			if (response.getEntries().size() != response.getTarget().getValue()) {
				// The entry count must equal the Target value. For example, 2 entries need 2.
				throw new IllegalArgumentException("Invalid EntryCount element");
			}

			// Optional element: ServiceDescriptor
			if (response.getDevice() != null) {
				ServiceDescriptorElement descrCodec = new ServiceDescriptorElement();
				h += descrCodec.marshal(response.getDevice());
				addElementMapper(descrCodec);
			}

			// EntryCount
			EntryCountElement countCodec = new EntryCountElement();
			h += countCodec.marshal(response.getTarget());
			addElementMapper(countCodec);
		}

		// Entries are always marshalled, whether or not Target is set.
		h += marshalEntries(response.getEntries());

		return h;
	}

}
