/*
 * Encodes a VLAN as a 2-byte unsigned id optionally followed by name bytes, which run to the end
 * of the body. readBody keeps a shared view of the body for createValue to decode. computeLength
 * sizes and fills payload for writeBody to copy out.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.VlanBody;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class VlanElement extends ElementCodec
{
    private ByteBuffer payload;

    public VlanElement()
    {
        super(ElementType.VLAN);
    }

    @Override
    protected final void writeBody( ByteBuffer buffer )
    {
        // After computeLength, the capacity equals the allocated length, so the check covers the
        // whole payload.
        assert buffer.remaining() >= payload.capacity(): "Buffer Overflow - not enough space to write message element";
        buffer.put( payload );
    }

    @Override
    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();

        // Two bytes hold the id; anything after them is the optional name.
        if ( avail < 2)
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

    @Override
    protected final BaseMessage createValue()
    {
        VlanBody body = new VlanBody();
        // Masking with 0xFFFF reads the id as 0..65535, so wire bytes FF FE give 65534 rather than
        // -2.
        body.setId( (payload.getShort() & 0xFFFF) );

        //optional VLAN name
        if(payload.hasRemaining())   
        {
              byte[] value = new byte[payload.remaining()];
              payload.get(value);
              body.setName(toPrintableString(value)); 
         }

        return body;
    }

    @Override
    protected final int computeLength( BaseMessage value )
    {
        VlanBody body = (VlanBody) value;
        // Two bytes for the id plus the name's default-charset bytes when a name is set. For
        // example, id 10 with the name "guest" gives 7.
        int length = 2;
        if(body.getName() != null)
            length += body.getName().getBytes().length;

        payload = ByteBuffer.allocate( length );
        // The cast keeps only the low 16 bits of the id.
        payload.putShort( (short) body.getId() );
        if(body.getName() != null)
            payload.put(body.getName().getBytes());
        // flip exposes exactly the bytes written, starting from position zero.
        payload.flip();
        return payload.remaining();
    }
}
