/*
 * Wraps vendor data as a 4-byte count, a 2-byte code and a variable-length data tail. readBody
 * keeps a shared view of the body. createValue reads the fixed six bytes and takes whatever
 * follows as data. computeLength lays out the same fields so that writeBody can copy them.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.VendorSpecificDataBody;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class VendorSpecificDataElement extends ElementCodec
{
    private ByteBuffer payload;

    /**
     * Protected, so only code in this package or a subclass can create it.
     */
    protected VendorSpecificDataElement()
    {
        super(ElementType.VENDOR_SPECIFIC_DATA);
    }

    @Override
    protected final void writeBody( ByteBuffer buffer )
    {
        buffer.put( payload );
    }

    @Override
    protected final void readBody( ByteBuffer buffer )
    {
        int avail = getBodyLength();

        // The 4-byte vendor id and 2-byte subtype take 6 bytes; the data after them may be
        // empty.
        if ( avail < 6)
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
        // The limit bounds the view to this element, so the data tail read in createValue stops at
        // the element's end.
        payload.limit( avail );


        //advance main buffer's position by avail
        buffer.position( buffer.position() + avail );
    }

    @Override
    protected final BaseMessage createValue()
    {
        VendorSpecificDataBody body = new VendorSpecificDataBody();
        body.setCount( payload.getInt() );
        body.setCode( payload.getShort() );
        // With exactly six bytes, the data field is left unset and keeps the body's initial value.
        if(payload.hasRemaining()) 
        {
              byte[] value = new byte[payload.remaining()];
              payload.get(value);
              body.setData(value); 
         }
        return body;
    }

    @Override
    protected final int computeLength( BaseMessage value )
    {
        VendorSpecificDataBody body = (VendorSpecificDataBody) value;
        assert body.getData() != null: "VendorSpecificData with null value field";
        // Six fixed bytes plus the data, so three data bytes give a 9-byte body.
        payload = ByteBuffer.allocate( 6 + body.getData().length );
        payload.putInt( body.getCount() );
        payload.putShort( body.getCode() );
        payload.put(body.getData());
        // flip makes the written bytes readable from position zero for writeBody.
        payload.flip();
        return payload.remaining();
    }
}
