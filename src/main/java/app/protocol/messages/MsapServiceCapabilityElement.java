/*
 * Encodes and decodes a one-byte flags element holding the two booleans of an
 * MsapServiceCapability, bit 0x01 for the first and bit 0x02 for the second. computeLength sets
 * the bits in the flags field that writeBody puts into the buffer. readBody reads the byte that
 * createValue turns back into the two booleans.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.MsapServiceCapability;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Service capability in the form of flags.  At the moment they're only 1 byte
 * long, with two possible flags.
 */
public final class MsapServiceCapabilityElement extends ElementCodec
{
	public MsapServiceCapabilityElement()
	{
		super(ElementType.MSAP_SERVICE_CAPABILITY);
	}
	
	@Override
	protected final int computeLength(BaseMessage value)
	{
		MsapServiceCapability serviceCapability = (MsapServiceCapability)value;
		
		// Both flags true gives 0x03 and only the second gives 0x02; the length is 1 either way.
		if(serviceCapability.getFirstFlag())
		{
			flags |= flagOne;
		}
		
		if(serviceCapability.getSecondFlag())
	    {
			flags |= flagTwo;
	    }
		
		return 1;
	}

	@Override
	protected final BaseMessage createValue()
	{
		MsapServiceCapability entry = new MsapServiceCapability();
		
		// Each bit is tested on its own, so a read byte of 0x03 sets both flags and other bits
		// have no effect.
		if ((flags & flagOne) == flagOne)
		{
			entry.setFirstFlag(true);
		}
		if ((flags & flagTwo) == flagTwo)
		{
			entry.setSecondFlag(true);
		}
		return entry;
	}

	@Override
	protected final void readBody(ByteBuffer buf)
	{
		int avail = 0;
		// Only the declared body length is checked: at least one byte is required, and zero or
		// less logs a buffer dump and throws.
		if ((avail = getBodyLength()) <= 0)
		{
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, avail, new ByteBufferDump(null, buf));
			throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: " + avail);		
		}
		flags = buf.get();
	}

	@Override
	protected final void writeBody(ByteBuffer buf)
	{
		if(buf.remaining() <= 0)
		{
			LogFacade.info("Buffer Overflow - not enough space to write message element");
		}			
		buf.put(flags);
		
		LogFacade.warn(new ByteBufferDump("( MSAP Service Capability) Marshalled Body:", buf));	
		
	}

	private byte flags;

	private static byte flagOne = 0x01;
	private static byte flagTwo = 0x02;
}
