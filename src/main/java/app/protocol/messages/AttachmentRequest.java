/*
 * Encodes and decodes an attachment request made of up to three optional elements: measurement
 * options, a device category and a MAC address. Encoding writes only the fields that are set, in
 * that fixed order, and sums the bytes each marshal call reports. Decoding assigns elements by
 * type, so their order on the wire does not matter.
 */
package app.protocol.messages;

import app.log.model.MeasurementOptions;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.AttachmentRequestBody;
import app.log.model.CategoryScope;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

public final class AttachmentRequest extends app.message.Message {

	/**
	 * Filled by the static block at the end of the class, which still runs at class
	 * initialization, before the constructor passes the set to super.
	 */
	private static Set<ElementType> allowedTypes;

	protected AttachmentRequest(ElementCodecFactory mapperFactory) {
		super(MessageType.ATTACHMENT_REQUEST, allowedTypes, mapperFactory);
	}

	@Override
	protected final int encodeElements(Message session) {
		AttachmentRequestBody v = (AttachmentRequestBody) session;
		int totalBytes = 0;

		if (v.getOptions() != null) {
			MeasurementOptionsElement options = new MeasurementOptionsElement();
			totalBytes += options.marshal(v.getOptions());
			this.addElementMapper(options);
		}
		if (v.getCategory() != null) {
			DeviceCategoryElement categoryMapper = new DeviceCategoryElement();
			totalBytes += categoryMapper.marshal(v.getCategory());
			this.addElementMapper(categoryMapper);
		}

		if (v.getMacAddress() != null) {
			MacAddressElement macMapper = new MacAddressElement();
			totalBytes += macMapper.marshal(v.getMacAddress());
			this.addElementMapper(macMapper);
		}

		return totalBytes;
	}

	@Override
	protected final Message createContext() {

		AttachmentRequestBody request = new AttachmentRequestBody();
		// If a type appears twice, the later value is kept, because each case overwrites the
		// field. Types not handled here fall through to default and are ignored.
		for (ElementCodec mapper : this.elementMappers) {

			switch (mapper.getElementType()) {
				case MEASUREMENT_OPTIONS:
					request.setOptions((MeasurementOptions) mapper.unmarshal());
					break;
				case DEVICE_CATEGORY:
					request.setCategory((CategoryScope) mapper.unmarshal());
					break;
				case MAC_ADDRESS:
					request.setMacAddress((MacAddress) mapper.unmarshal());
					break;

				default:
					break;
			}
		}
		return request;
	}

	static {
		allowedTypes = new HashSet<ElementType>();
		allowedTypes.add(ElementType.MAC_ADDRESS);
		allowedTypes.add(ElementType.DEVICE_CATEGORY);
		allowedTypes.add(ElementType.MEASUREMENT_OPTIONS);

	}
}
