/*
 * Encodes and decodes a 2-byte element that packs an interferer category (high 6 bits) and a
 * device type code (low 10 bits) into one word, high byte first. computeLength packs a body into
 * encodedBuffer for writeBody to copy out, and readBody slices received bytes into it for
 * createValue to unpack, so one of those fillers must run before the reader.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InterfererCategory;
import app.log.model.DeviceType;
import app.log.model.InterferingDeviceTypeBody;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class InterferingDeviceTypeElement extends ElementCodec
	{
		public InterferingDeviceTypeElement()
		{
			super(ElementType.INTERFERING_DEVICE_TYPE);
		}

		private ByteBuffer encodedBuffer;

		@Override
		protected final void writeBody(final ByteBuffer buffer)
		{
			assert (buffer.remaining() >= encodedBuffer.capacity()) : "Buffer Overflow - not enough space to write message element";
			buffer.put(encodedBuffer);
		}

		@Override
		protected final void readBody(final ByteBuffer buffer)
		{
			final int avail = getBodyLength();
			// A body longer than two bytes is kept whole, but createValue reads only the first
			// two.
			if (avail >= 2)
			{
				encodedBuffer = buffer.slice();
				encodedBuffer.limit(avail);
				buffer.position(buffer.position() + avail);
			} else
			{
				LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, avail, new ByteBufferDump(null, buffer));
				throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + avail);
			}
		}

		@Override
		protected final BaseMessage createValue()
		{
			final InterferingDeviceTypeBody result = new InterferingDeviceTypeBody();

			// 6-bit category code in the high bits, 10-bit device type code in the low bits
			final int lval = (0xff00 & (encodedBuffer.get() << 8)) | (0xff & encodedBuffer.get());

			// For example, bytes 0x09 0x01 give 0x0901, so categoryCode is 2 and typeCode is 0x101.
			final int categoryCode = (lval & 0xfc00) >> 10;
			final int typeCode = lval & 0x03ff;

			final InterfererCategory cat = InterfererCategory.fromCode(categoryCode);
			final DeviceType type = DeviceType.fromCode(typeCode);
			result.setDeviceCategory(cat);
			result.setDeviceType(type);

			return result;
		}

		@Override
		protected final int computeLength(final BaseMessage message)
		{
			final InterferingDeviceTypeBody src = (InterferingDeviceTypeBody)message;

			encodedBuffer = ByteBuffer.allocate(2);

			// For example, category 3 and type 0x20 give 0x0C20, written as 0x0C then 0x20; codes
			// wider than their fields lose their high bits.
			final int lval = ((0x3f & src.getDeviceCategory().getCode()) << 10) | (0x03ff & src.getDeviceType().getCode());
			encodedBuffer.put((byte)(lval >> 8));
			encodedBuffer.put((byte)lval);

			// flip rewinds to the start and sets the limit at two, so remaining reports the length
			// and writeBody copies both bytes.
			encodedBuffer.flip();

			return encodedBuffer.remaining();
		}

	}
