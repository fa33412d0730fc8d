/*
 * Encodes a CCX details value as one byte that holds the value's low four bits in its high nibble.
 * computeLength builds the byte and reports 1, writeBody puts it, and readBody with createValue
 * reverse the steps.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.CcxDetails;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Implementation of CCXDetails Element
 *
 * This element carries a single byte whose high nibble holds the CCX details
 * value.
 *
 */
public final class CcxDetailsElement extends ElementCodec {

    private byte bitmask;

    public CcxDetailsElement() {
        super(ElementType.CCX_DETAILS);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {
        elmt.put(bitmask);
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {
        bitmask = elmt.get();
    }

    @Override
    protected final BaseMessage createValue() {
        return new CcxDetails((byte) ((bitmask >>> 4) & 0xF));
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        CcxDetails msg = (CcxDetails) message;
        // Example: the value 0x13 keeps 3 and writes 0x30, and decoding 0x30 gives back 3.
        bitmask = (byte) ((msg.getValue() & 0xF) << 4);

        return 1;
    }
}
