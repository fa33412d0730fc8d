/*
 * Carries a single byte between an element body and a SingleByteElement. computeLength copies the
 * byte out of the model object for writeBody to put, and readBody stores the wire byte that
 * createValue later wraps, so the one field holds state between each pair of calls.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.SingleByteElement;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class ChangeTypeElement extends ElementCodec {
    private byte value;

    public ChangeTypeElement() {
        super(ElementType.CHANGE_TYPE);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() > 0 : "Buffer Overflow - not enough space to write message element";
        buffer.put(value);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        // Only whether any byte is left in the whole buffer is checked, not the declared body
        // length; an empty buffer is logged and rejected with an IllegalArgumentException.
        if (buffer.remaining() <= 0) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", 
                    elementType, buffer.remaining(), new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType
                    + " available: " + buffer.remaining());
        }

        value = buffer.get();
    }

    @Override
    protected final BaseMessage createValue() {
        return new SingleByteElement(value);
    }

    @Override
    protected final int computeLength(BaseMessage element) {
        value = ((SingleByteElement) element).getValue();
        return 1;
    }
}
