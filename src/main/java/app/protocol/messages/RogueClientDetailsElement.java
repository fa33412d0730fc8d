/*
 * Encodes and decodes a fixed 20-byte rogue client record to and from a RogueClientDetails model.
 * The record holds a 4-byte sequence, a 1-byte kind, a 6-byte MAC, a 1-byte containment state, and
 * then a 4-byte threshold and a 4-byte interval. readBody keeps a shared view of the body for
 * createValue to read in that order. computeLength builds the bytes that writeBody later copies
 * out, so payload links each pair of calls.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.RogueClientDetails;
import app.log.model.ContainmentStateCode;
import app.log.model.MacAddress;
import app.log.model.RogueDeviceType;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class RogueClientDetailsElement extends ElementCodec
{
    private ByteBuffer payload;

    public RogueClientDetailsElement()
    {
        super(ElementType.ROGUE_CLIENT_DETAILS);
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        buffer.put( payload );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();
        // A body below 20 bytes cannot carry the fixed layout. Extra bytes beyond 20 stay in the
        // view but are never decoded.
        if ( avail < 20)
        {
            LogFacade.info(
                    "Not enough data for element(elmtType,avail,buffer)",
                    getElementType(), Integer.valueOf( avail ), new ByteBufferDump( null, buffer )
            );
            throw new IllegalArgumentException(
                    "Not enough data for element: " + getElementType() + " available: " + avail
            );
        }

        //share the buffer
        payload = buffer.slice();
        payload.limit( avail );

        //advance main buffer's position by avail
        buffer.position( buffer.position() + avail );
    }

    protected final BaseMessage createValue()
    {
        RogueClientDetails details = new RogueClientDetails();
        details.setSequence(payload.getInt());
        // The 0x00FF mask gives the code as 0..255 rather than a negative value.
        details.setMessageKind( RogueDeviceType.fromValue(payload.get() & 0x00FF));
        byte[] mac = new byte[6];
        payload.get(mac);
        // The raw 6 bytes become the address string that is stored as the name.
        details.setName(MacAddress.fromBytes(mac).getAddress());
        details.setContainmentState( ContainmentStateCode.fromCode(payload.get() & 0x00FF));
        details.setThreshold( payload.getInt());
        details.setInterval( payload.getInt());
        return details;
    }

    protected final int computeLength( BaseMessage value )
    {
        RogueClientDetails details = (RogueClientDetails)value;
        payload = ByteBuffer.allocate( 20 );    //The size of this element is a fixed 20 bytes.
        payload.putInt(details.getSequence());
        payload.put((byte)details.getMessageKind().getCode() );
        payload.put(MacAddress.toBytes(details.getName()));

        payload.put((byte)details.getContainmentState().getCode() );
        payload.putInt(details.getThreshold());
        payload.putInt(details.getInterval());
        // flip sets the limit to the 20 bytes written and the position to zero, so remaining()
        // returns 20 and writeBody copies exactly those bytes.
        payload.flip();

        return payload.remaining();
    }
}
