/*
 * Carries a user name as raw bytes that fill the whole element body, with no terminator or length
 * prefix of its own.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.UserNameBody;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public final class UserNameElement extends ElementCodec
{
    private byte[] nameBytes;

    public UserNameElement()
    {
        super( ElementType.USER_NAME );
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        buffer.put( nameBytes );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        // The array is sized to the body length, so an empty body yields an empty byte array.
        nameBytes = new byte[getBodyLength()];
        buffer.get( nameBytes );
    }

    protected final BaseMessage createValue()
    {
        return new UserNameBody( toPrintableString( nameBytes ) );
    }

    protected final int computeLength( BaseMessage value )
    {
        UserNameBody body = (UserNameBody) value;
        // getBytes() with no argument uses the platform default charset, and the returned byte
        // count, not the character count, becomes the body length.
        nameBytes = body.getValue().getBytes();
        return nameBytes.length;
    }
}
