package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.ScopeName;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for DEVICE_INFO: the whole body is the device name, wrapped in ScopeName.
 */
public final class DeviceInfoElement extends ElementCodec
{
    private byte[] nameBytes;

    public DeviceInfoElement()
    {
        super( ElementType.DEVICE_INFO );
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        buffer.put( nameBytes );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        // The whole body is the name; a zero body length reads no bytes.
        nameBytes = new byte[getBodyLength()];
        buffer.get( nameBytes );
    }

    protected final BaseMessage createValue()
    {
        ScopeName name = new ScopeName();
        name.setName( toPrintableString( nameBytes ) );
        return name;
    }

    protected final int computeLength( BaseMessage value )
    {
        ScopeName name = (ScopeName) value;
        nameBytes = name.getName().getBytes();
        return nameBytes.length;
    }
}
