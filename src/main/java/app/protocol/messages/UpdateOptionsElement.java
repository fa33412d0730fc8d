/*
 * Packs an UpdateOptions model into a single flags byte, with the priority in the low four bits
 * and the criterion in bits 4 and 5. computeLength builds the byte and writeBody emits it.
 * readBody takes one byte, and createValue splits it back into the two values.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.UpdateOptions;
import app.log.model.UpdateOptionsFlag;
import app.log.model.UpdateOptionsMode;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class UpdateOptionsElement extends ElementCodec
{
    private byte flags;

    public UpdateOptionsElement()
    {
        super( ElementType.UPDATE_OPTIONS );
    }

    protected final void writeBody( ByteBuffer buffer )
    {
        assert buffer.remaining() > 0: "Buffer Overflow - not enough space to write message element";
        buffer.put( flags );
    }

    protected final void readBody( ByteBuffer buffer )
    {
        // Checks the bytes left in the buffer rather than the declared body length, and then reads
        // exactly one byte.
        if ( buffer.remaining() <=  0 )
        {
            LogFacade.info(
                    "Not enough data for element(elmtType,avail,buffer)",
                    getElementType(),
                    Integer.valueOf( buffer.remaining() ),  new ByteBufferDump(null, buffer)
            );
            throw new IllegalArgumentException(
                    "Not enough data for element: " + getElementType() +
                    " available: " + buffer.remaining()
            );
        }
        
        flags = buffer.get();
    }

    protected final BaseMessage createValue()
    {
        UpdateOptions value = new UpdateOptions();
        value.setPriority( UpdateOptionsFlag.fromValue(flags & 0x0F ));
        // The unsigned shift followed by the 0x03 mask picks bits 4 and 5 and ignores bits 6 and
        // 7. For example, flags 0x23 gives priority 3 and criterion 2.
        value.setCriterion( UpdateOptionsMode.fromValue( ( flags >>>  4 ) & 0x03 ) );
        return value;
    }

    protected final int computeLength( BaseMessage value )
    {
        UpdateOptions setting = (UpdateOptions)value;

        flags = (byte)(setting.getPriority().getValue() & 0x0F);
        // The 0x30 mask limits the criterion to two bits, so criterion 2 with priority 3 yields
        // 0x03 | 0x20 = 0x23.
        flags |= (byte)((setting.getCriterion().getValue() << 4) & 0x30);

        return 1;
    }
}
