/*
 * Encodes and decodes a 4-byte IPv4 address element, keeping the raw bytes in address:
 * computeLength takes them from an Ipv4Address for writeBody, and readBody fills them for
 * createValue to turn back into an Ipv4Address.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.Ipv4Address;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class IpV4AddressElement extends ElementCodec
{
	public IpV4AddressElement()
	{
		super(ElementType.IP_V4_ADDRESS);
	}

	private byte[] address;

	@Override
	protected final void writeBody(final ByteBuffer buffer)
	{
		assert(buffer.remaining() >= address.length): "Buffer Overflow - not enough space to write message element";
		buffer.put(address);
	}

	@Override
	protected final void readBody(final ByteBuffer buffer)
	{
		// The check uses the bytes left in the whole buffer, and only the first four are consumed;
		// anything after them stays unread in the buffer.
		final int avail = buffer.remaining();
		if(avail >= 4)
		{
			address = new byte[4];
			buffer.get(address);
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
		return Ipv4Address.fromBytes(address);
	}

	@Override
	protected final int computeLength(final BaseMessage message)
	{
		final Ipv4Address value = (Ipv4Address)message;

		address = value.toBytes();
		return address.length;
	}
}
