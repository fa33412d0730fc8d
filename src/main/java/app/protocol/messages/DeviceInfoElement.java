/*
 * Maps the DEVICE_INFO body to a device name. computeLength fills nameBytes and must run before
 * writeBody. On decode, readBody fills nameBytes and createValue then turns them into DeviceInfo.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.DeviceInfo;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for DEVICE_INFO: the whole body is the device name, wrapped in DeviceInfo.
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
        // The array is sized from the declared body length, so an empty body reads nothing.
        nameBytes = new byte[getBodyLength()];
        buffer.get( nameBytes );
    }

    protected final BaseMessage createValue()
    {
        DeviceInfo name = new DeviceInfo();
        name.setName( toPrintableString( nameBytes ) );
        return name;
    }

    protected final int computeLength( BaseMessage value )
    {
        DeviceInfo name = (DeviceInfo) value;
        // getBytes uses the platform default charset, so the length counts encoded bytes, not
        // characters.
        nameBytes = name.getName().getBytes();
        return nameBytes.length;
    }
}
