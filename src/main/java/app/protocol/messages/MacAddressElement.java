/*
 * Encodes and decodes a MAC address element whose body is six raw bytes, kept in one field shared
 * by both directions. To encode, computeLength takes the bytes from a MacAddress and writeBody
 * puts them into the buffer. To decode, readBody fills the field and createValue builds a
 * MacAddress from it.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.MacAddress;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * 6 bytes to carry a MAC address in elements 
 */
public class MacAddressElement extends ElementCodec
{
	MacAddressElement()
	{
		super(ElementType.MAC_ADDRESS);
	}

	@Override
	protected final int computeLength(BaseMessage value)
	{
		MacAddress address = (MacAddress)value;
		// Cached here because writeBody puts this field, so computeLength or readBody must have
		// run before writeBody.
		macAddress = address.getBytes();
		assert macAddress.length == 6 : "Got wrong number of bytes for MAC address";
		return macAddress.length;
	}

	@Override
	protected final BaseMessage createValue()
	{
		return MacAddress.fromBytes(macAddress);
	}

	@Override
	protected final void readBody(ByteBuffer buf)
	{
		// Checks what is left in the buffer, not the declared body length; fewer than six bytes
		// logs a dump of the buffer and throws.
		if(buf.remaining() < 6)
		{
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, buf.remaining(), new ByteBufferDump(null, buf));
			throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + buf.remaining());
		}
		
		macAddress = new byte[6];
		buf.get(macAddress);
	}

	@Override
	protected final void writeBody(ByteBuffer buf)
	{
		assert buf.remaining()>= 6: "Buffer Overflow - not enough space to write message element";
		
		buf.put(macAddress);
	}
	
	private byte[] macAddress;
}
