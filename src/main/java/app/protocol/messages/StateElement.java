/*
 * Encodes and decodes a five-byte state element: one byte carrying a 3-bit change status in its
 * top bits, followed by a 32-bit count. readBody keeps a slice of the element body that
 * createValue later parses into a ChangeEntry. computeLength stores the ChangeEntry that writeBody
 * then serializes.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ChangeEntry;
import app.log.model.ChangeStatus;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/*
 * State element
 * 
 * state Status (8 Bits, value in the upper 3 bits) | Count (32 Bits)
 */
public final class StateElement extends ElementCodec {

    protected StateElement() {
        super(ElementType.STATE);
    }

    @Override
    protected final void writeBody(ByteBuffer dst) {
        // Only the low 3 bits of the status value are kept, shifted to the top of the byte. Status
        // 5 becomes 0xA0, and a value of 9 would be written as status 1.
        dst.put((byte) ((state.getStatus().getValue() & 0x07) << 5));
        dst.putInt(state.getCount());
    }

    @Override
    protected final void readBody(ByteBuffer body) { // capture
        int bodyLength = getBodyLength();
        if (bodyLength < 5) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", elementType, bodyLength,
                new ByteBufferDump(null, body));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " available: "
                + bodyLength);
        }
        // The slice starts at the current position and is limited to the body length, while the
        // outer buffer moves past the whole element. Bytes beyond the first five are therefore
        // skipped.
        this.body = body.slice();
        this.body.limit(bodyLength);
        body.position(body.position() + bodyLength);
    }

    @Override
    protected final BaseMessage createValue() { // unmarshal
        state = new ChangeEntry();
        // The byte is promoted to a signed int before the unsigned shift, and the 0x07 mask
        // removes the sign bits. 0xA0 reads as -96, shifts to 0x07FFFFFD, and masks to 5.
        int st = (body.get() >>> 5) & 0x07;
        state.setStatus(ChangeStatus.fromValue(st));
        state.setCount(body.getInt());
        return state;
    }

    @Override
    protected final int computeLength(BaseMessage value) { // marshal
        state = (ChangeEntry) value;
        return 5;
    }

    private ByteBuffer body;
    private ChangeEntry state;
}
