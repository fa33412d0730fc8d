/*
 * Carries a single 32-bit flags value for an RssiFilter as 4 big-endian bytes held in rssiBytes.
 * readBody copies the first 4 body bytes and skips the rest, and createValue reassembles them into
 * an int. computeLength splits the model's flags back into rssiBytes for writeBody to emit.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.RssiFilter;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class RssiServiceSubscriptionElement extends ElementCodec
{
    /**
     * Starts as four zero bytes, so a writeBody call before any computeLength or readBody writes
     * the value zero.
     */
    private byte[] rssiBytes = new byte[4];

    public RssiServiceSubscriptionElement()
    {
        super(ElementType.RSSI_SERVICE_SUBSCRIPTION);
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        assert buffer.remaining() >= 4: "Buffer Overflow - not enough space to write message element";
        buffer.put( rssiBytes );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        int length = getBodyLength();
        //There should always be at least 4 bytes
        if ( length < 4)
        {
            LogFacade.info(
                    "Not enough data for element(elmtType,length,buffer)",
                    getElementType(), Integer.valueOf( length ), new ByteBufferDump( null, buffer )
            );
            throw new IllegalArgumentException(
                    "Not enough data for element: " + getElementType() + " Length: " + length
            );
        }

        // A fresh array per read means the previous value is replaced rather than partly
        // overwritten.
        rssiBytes = new byte[4];
                
        buffer.get( rssiBytes );
        // Only the first 4 bytes hold the threshold; the rest of the body is skipped.
        buffer.position( buffer.position() + length - 4 );
    }

    protected final BaseMessage createValue()
    {        
        RssiFilter filter = new RssiFilter();
        // Each byte is masked to 0..255 before shifting so that sign extension cannot spill into
        // higher bits. For example, bytes FF 00 00 01 give 0xFF000001.
        filter.setFlags(((rssiBytes[0] & 0x000000ff) << 24)|
                            ((rssiBytes[1] & 0x000000ff) << 16)|
                            ((rssiBytes[2] & 0x000000ff) << 8)|
                            ((rssiBytes[3] & 0x000000ff)));
        return filter;
    }

    protected final int computeLength( BaseMessage value )
    {
        RssiFilter filter = (RssiFilter) value;
        int rssiValue = filter.getFlags();
        // Most significant byte first: flags 0x01020304 become bytes 01 02 03 04, the order
        // createValue expects.
        rssiBytes = new byte[]{
                (byte) ((rssiValue & 0xff000000) >>> 24),
                (byte) ((rssiValue & 0x00ff0000) >>> 16),
                (byte) ((rssiValue & 0x0000ff00) >>> 8),
                (byte) ((rssiValue & 0x000000ff))};
        
        // The body is 4 bytes whatever the value.
        return 4;
    }
}
