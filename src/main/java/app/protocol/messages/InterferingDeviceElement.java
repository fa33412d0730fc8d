/*
 * Encodes and decodes a fixed 9-byte interfering-device element. It holds a 16-bit word packing a
 * category and a device type code, a 4-byte signature, then one byte each for band, duty cycle and
 * severity. Both directions go through encodedBuffer: computeLength packs a body into it for
 * writeBody to copy out, and readBody slices the received bytes into it for createValue to unpack.
 * So one of those two fillers must run before the method that reads the field.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InterfererCategory;
import app.log.model.InterferingDeviceBody;
import app.log.model.InterferingDeviceType;
import app.log.model.WifiBand;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class InterferingDeviceElement extends ElementCodec
{
	public InterferingDeviceElement()
	{
		super(ElementType.INTERFERING_DEVICE);
	}

	private ByteBuffer encodedBuffer;

	@Override
	protected final void writeBody(final ByteBuffer buffer)
	{
		assert(buffer.remaining() >= encodedBuffer.capacity()): "Buffer Overflow - not enough space to write message element";
		buffer.put(encodedBuffer);
	}

	@Override
	protected final void readBody(final ByteBuffer buffer)
	{
		final int avail = getBodyLength();
		// Nine is the fixed layout size (2 + 4 + 1 + 1 + 1); a longer body is kept whole, but
		// createValue reads only its first nine bytes.
		if(avail >= 9)
		{
			// slice shares the input's bytes from its current position; moving the input past the
			// body afterwards lets the next element be read from the right place.
			encodedBuffer = buffer.slice();
			encodedBuffer.limit(avail);
			buffer.position(buffer.position() + avail);
		}
		else
		{
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, avail, new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + avail);
		}
	}

	@Override
	protected final BaseMessage createValue()
	{
		final InterferingDeviceBody result = new InterferingDeviceBody();

		// 6-bit category code in the high bits, 10-bit device type code in the low bits
		final int lval = (0xff00 & (encodedBuffer.get() << 8)) | (0xff & encodedBuffer.get());

		// The 0xff00 and 0xff masks undo byte sign extension. For example, bytes 0x14 0x03 give
		// 0x1403, so categoryCode is 5 and typeCode is 3.
		final int categoryCode = (lval & 0xfc00) >> 10;
		final int typeCode = lval & 0x03ff;

		final InterfererCategory cat = InterfererCategory.fromCode(categoryCode);
		final InterferingDeviceType type = InterferingDeviceType.fromCode(typeCode);
		result.setCategory(cat);
		result.setType(type);

		byte[] signature = new byte[4];
		encodedBuffer.get(signature);
		result.setSignature(signature);

		final WifiBand band = WifiBand.fromCode(encodedBuffer.get());
		result.setBand(band);

		result.setDutyCycle(0xff & encodedBuffer.get());
		result.setSeverity(0xff & encodedBuffer.get());

		return result;
	}

	@Override
	protected final int computeLength(final BaseMessage message)
	{
		final InterferingDeviceBody src = (InterferingDeviceBody)message;

		encodedBuffer = ByteBuffer.allocate((Short.SIZE / 8) + 4 + Byte.SIZE / 8 + 2 * (Byte.SIZE / 8));

		// Codes wider than their field lose their high bits: a category code of 65 keeps only its
		// low 6 bits and is written as 1.
		final int lval = ((0x3f & src.getCategory().getCode()) << 10) | (0x03ff & src.getType().getCode());
		encodedBuffer.put((byte)(lval >> 8));
		encodedBuffer.put((byte)lval);

		encodedBuffer.put(src.getSignature());

		encodedBuffer.put((byte)src.getBand().getValue());
		encodedBuffer.put((byte)src.getDutyCycle());
		encodedBuffer.put((byte)src.getSeverity());

		encodedBuffer.flip();

		return encodedBuffer.remaining();
	}
}
