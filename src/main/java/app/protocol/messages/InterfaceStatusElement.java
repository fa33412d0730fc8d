/*
 * Packs an interface's admin state, oper state and optimization mode into a two-byte
 * INTERFACE_STATUS body and back. readBody keeps a slice of the body for createValue, and
 * computeLength builds the encoded bytes for writeBody, so the buffer field links each pair of
 * calls.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.AdminState;
import app.log.model.BaseMessage;
import app.log.model.InterfaceStatus;
import app.log.model.OperState;
import app.log.model.OptimizationMode;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

public class InterfaceStatusElement extends ElementCodec {

    public InterfaceStatusElement() {
        super(ElementType.INTERFACE_STATUS);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int bfrLength;
        if ((bfrLength = getBodyLength()) < 2) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        // The slice begins at the body and is limited to the declared length; advancing the source
        // buffer past the body leaves it at the next element. createValue reads only the first two
        // bytes.
        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        byte state = this.elementData.get();

        // The first byte holds admin state in its high nibble and oper state in its low nibble, so
        // 0x21 gives admin code 2 and oper code 1.
        int adminCode = (state & 0xf0) >>> 4;
        int operCode = state & 0x0f;
        byte mode = this.elementData.get();

        final InterfaceStatus msg = new InterfaceStatus();
        msg.setAdminState(AdminState.fromCode(adminCode));
        msg.setOperState(OperState.fromCode(operCode));
        msg.setMode(OptimizationMode.fromCode(mode));
        return msg;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        final InterfaceStatus m = (InterfaceStatus) message;

        this.elementData = ByteBuffer.allocate(2);

        // Each state code is cut to four bits before packing, so admin 2 and oper 1 yield 0x21;
        // flip then makes the buffer hold exactly the two bytes for writeBody.
        byte state = (byte) (m.getAdminState().getValue() & 0xf);
        state <<= 4;
        state |= m.getOperState().getValue() & 0xf;

        byte mode = (byte) m.getMode().getValue();

        this.elementData.put(state);
        this.elementData.put(mode);
        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 2 : "Buffer Overflow - not " +
            "enough space to write message element";
        buffer.put(this.elementData);
    }

    private ByteBuffer elementData;
}
