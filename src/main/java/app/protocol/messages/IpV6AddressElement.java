/*
 * Encodes and decodes an address element. readBody copies the first 16 body bytes into address,
 * and createValue converts them. computeLength takes the model's bytes, and writeBody writes them
 * back out.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.Ipv6Address;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for a 16-byte address body.
 */
public class IpV6AddressElement extends ElementCodec
{
	public IpV6AddressElement()
	{
		super(ElementType.IP_V6_ADDRESS);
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
		final int avail = getBodyLength();
		// A 20-byte body reads 16 bytes and skips the remaining 4, so the outer buffer ends past
		// the whole body.
		if(avail >= 16)
		{
			address = new byte[16];
			buffer.get(address);
			buffer.position(buffer.position() + avail - 16);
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
		return Ipv6Address.fromBytes(address);
	}

	@Override
	protected final int computeLength(final BaseMessage message)
	{
		address = ((Ipv6Address)message).toBytes();
		// The written length is whatever toBytes returns, not a fixed 16.
		return address.length;
	}
}
