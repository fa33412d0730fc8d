/*
 * Maps a pass-through notification to and from a frame whose only accepted element is a service
 * descriptor. readElements checks the next element's type and, if it is accepted, has a
 * factory-made codec read it. createContext then unmarshals that codec into the notification
 * payload. encodeElements adds a descriptor codec only when a payload is set, so a notification
 * without one encodes with length 0.
 */
package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.ElementCodecFactory;
import app.log.model.ServiceDescriptorBody;
import app.log.model.PassthroughNotification;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class PassThroughNotificationMapper extends Message {

	/**
	 * The one element type this message accepts.
	 */
	private static Set notificationTypes = new HashSet();
	static {
		notificationTypes.add(ElementType.SERVICE_DESCRIPTOR);
	}

	// CTOR
	protected PassThroughNotificationMapper(ElementCodecFactory mapperFactory) {
		super(MessageType.PASSTHROUGH_NOTIFICATION, notificationTypes, mapperFactory);
	}

	// Message interface

	/* (non-Javadoc)
	 * @see app.message.Message#readElements(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readElements(ByteBuffer buffer) {
		// At most one element is read; any other type leaves the buffer position unchanged.
		if (buffer.hasRemaining()) {
			// first byte is Msb
			int typeHigh = buffer.get(buffer.position()) & 0xff;
			int typeLow = buffer.get(buffer.position() + 1) & 0xff;
			// The absolute gets do not move the position, so the element is still whole for the
			// codec. For example, bytes 0x12 then 0x34 give type 0x1234.
			int typeValue = (typeHigh << 8) | typeLow;

			if (notificationTypes.contains(ElementType.fromCode(typeValue))) {
			    // create element codec
			    ElementCodec elementMapper;
		        elementMapper = mapperFactory.createCodec(ElementType.fromCode(typeValue));
		        assert (elementMapper != null) : "LocpElementMapperFactory.createElementMapper returned null for element type "
		            + ElementType.fromCode(typeValue);

		        // read element
		        elementMapper.readFrom(buffer);

		        // add into collection of element mappers
		        addElementMapper(elementMapper);
			}
		}
	}

	/* (non-Javadoc)
	 * @see app.message.Message#createContext()
	 */
	@Override
	protected final app.log.model.Message createContext() {
		PassthroughNotification notification = new PassthroughNotification();
		
		// Having no elements only logs and returns an empty notification; it does not throw.
		if (elementMappers.isEmpty()) {
			LogFacade.info("Emty Message Elements for Notification(messageId,sequenceNumber)",
				getType(), getSequenceNumber());
		} else if (elementMappers.peek().getElementType() == ElementType.SERVICE_DESCRIPTOR) {
			// peek, unlike poll, leaves the codec in the queue.
			notification.setPayload((ServiceDescriptorBody) elementMappers.peek().unmarshal());
		}
		
		return notification;
	}

	@Override
	protected final int encodeElements(app.log.model.Message context) {
		PassthroughNotification notification = (PassthroughNotification)context;
		int length = 0;
		
		// Optional element: ServiceDescriptor
		if (notification.getPayload() != null) {
			ServiceDescriptorElement descrCodec = new ServiceDescriptorElement();
			length += descrCodec.marshal(notification.getPayload());
			addElementMapper(descrCodec);
		}
		
		return length;		
	}
	
}
