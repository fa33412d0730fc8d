/*
 * Encodes and decodes a 2-byte location descriptor element as bit fields of a LocationSettings.
 * computeLength packs the settings into bits for writeBody, and readBody copies two received bytes
 * into it for createValue to unpack, so each direction needs its filler to run first.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.LocationFormat;
import app.log.model.LocationOrigin;
import app.log.model.LocationSettings;
import app.log.model.LocationType;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class LocationDescriptorElement extends ElementCodec
{
	public LocationDescriptorElement()
	{
		super(ElementType.LOCATION_DESCRIPTOR);
	}

	private byte[] bits;

	@Override
	protected final void writeBody(final ByteBuffer buffer)
	{
		// bits is set only by computeLength or readBody, so one of them must run first.
		assert(buffer.remaining() >= 2): "Buffer Overflow - not enough space to write message element";
		buffer.put(bits);
	}

	@Override
	protected final void readBody(final ByteBuffer buffer)
	{
		final int avail = buffer.remaining();
		if(avail >= 2)
		{
			bits = new byte[2];
			buffer.get(bits);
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
		final LocationSettings location = new LocationSettings();

		// byte 0: type (4 bits), ELIN flag, format (3 bits); byte 1: civic flag, geo flag, origin (3 bits)
		location.setLocationType(LocationType.fromCode((bits[0] >>> 4) & 0x0f));
		if((bits[0] & 0x08) == 0x08)
		{
			location.setHasElin(true);
		}
		location.setFormat(LocationFormat.fromCode(bits[0] & 0x07));

		if((bits[1] & 0x80) == 0x80)
		{
			location.setHasCivic(true);
		}
		if((bits[1] & 0x40) == 0x40)
		{
			location.setHasGeo(true);
		}
		// Origin sits in bits 3 to 5 of the second byte; the low three bits are not read here and
		// are written as zero.
		location.setOrigin(LocationOrigin.fromCode((bits[1] >>> 3) & 0x07));

		return location;
	}

	@Override
	protected final int computeLength(final BaseMessage message)
	{
		final LocationSettings location = (LocationSettings)message;

		bits = new byte[2];
		// Masking keeps each code inside its field, so the type never reaches the ELIN bit and the
		// format stays below it.
		bits[0] = (byte)(((location.getLocationType().getCode() & 0x0f) << 4) | (location.getFormat().getCode() & 0x07));
		if(location.hasElin())
		{
			bits[0] |= 0x08;
		}
		bits[1] = (byte)(((location.getOrigin().getCode() & 0x07) << 3));
		if(location.hasCivic())
		{
			bits[1] |= 0x80;
		}
		if(location.hasGeo())
		{
			bits[1] |= 0x40;
		}
		return bits.length;
	}
}
