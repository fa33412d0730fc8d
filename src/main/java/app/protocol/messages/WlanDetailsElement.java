/*
 * Encodes WLAN details as a 4-byte index, a 4-byte count and an optional label that runs to the
 * end of the body. readBody keeps a shared view of the body for createValue to read. computeLength
 * sizes and fills payload so that writeBody can copy it. A body of exactly 8 bytes is valid and
 * simply carries no label.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.WlanDetail;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class WlanDetailsElement extends ElementCodec
{
    private ByteBuffer payload;

    public WlanDetailsElement()
    {
        super(ElementType.WLAN_DETAILS);
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        // Copies payload from its position to its limit, so computeLength must have filled and
        // flipped it first.
        buffer.put( payload );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();
        // Eight bytes hold the index and count; anything shorter cannot be decoded.
        if ( avail < 8)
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
        payload.limit( avail );                 //some flavor of WLAN_DETAILS have nothing after the header (with length=8) 

        //advance main buffer's position by avail
        buffer.position( buffer.position() + avail );
    }

    protected final BaseMessage createValue()
    {
        WlanDetail details = new WlanDetail();
        // The two ints are read in the same order computeLength writes them.
        details.setIndex( payload.getInt() );
        details.setCount( payload.getInt() );
        // A body of exactly eight bytes leaves the label unset.
        if(payload.hasRemaining()) 
         {
              byte[] value = new byte[payload.remaining()];
              payload.get(value);
              details.setLabel(toPrintableString(value)); 
         }
         return details;
    }

    protected final int computeLength( BaseMessage value )
    {
        WlanDetail details = (WlanDetail) value;

        // Eight fixed bytes plus the label's default-charset bytes, so the label "lab" gives 11.
        int length = 8;                    
        if(details.getLabel() != null)            //optional SSID
            length += details.getLabel().getBytes().length;

        payload = ByteBuffer.allocate( length );
        payload.putInt( details.getIndex() );
        payload.putInt( details.getCount() );        
        if(details.getLabel()!= null)   
            payload.put( details.getLabel().getBytes() );        
        // flip sets the limit to the bytes written and the position to zero, so remaining() equals
        // the computed length.
        payload.flip();
        return payload.remaining();
    }

}
