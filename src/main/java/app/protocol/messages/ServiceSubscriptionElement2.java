package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.IdsFlags;
import app.log.model.BaseMessage;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Implementation of Service Subscription Element
 *
 * The Service Subscription information element carries a 32-bit service
 * filter bit-mask.
 *
 */
public class ServiceSubscriptionElement2 extends ElementCodec {

    /**
     * The selected service types as a bit-mask array, one bit per service
     * type. All zero (0x00000000) by default.
     */
    private byte[] payload = new byte[4];

    public ServiceSubscriptionElement2() {
        super(ElementType.IDS_SERVICE_SUBSCRIPTION);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {
        // The body is always exactly four bytes.
        assert elmt.remaining() >= 4 : "Buffer Overflow - not enough space to write message element";

        elmt.put(payload);
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {
        int length = getBodyLength();

        // Bodies shorter than four bytes are rejected. The first four are read, the rest skipped.
        if (length < 4) {
            LogFacade.info("Not enough data for element(elmtType,length,buffer)",
                    elementType, length, new ByteBufferDump(null, elmt));
            throw new IllegalArgumentException("Not enough data for element: " + elementType + " Length: " + length);
        }

        payload = new byte[4];
        elmt.get(payload);
        elmt.position(elmt.position() + length - 4);
    }

    @Override
    protected final BaseMessage createValue() {
        IdsFlags msg = new IdsFlags();

        int flags = 0;
        // The mask is big-endian: bytes 0x01,0x00,0x00,0x02 give 0x01000002. Masking with 0xFF
        // stops negative bytes from sign-extending into the higher bits.
        flags |= (payload[0] & 0xFF) << 24;
        flags |= (payload[1] & 0xFF) << 16;
        flags |= (payload[2] & 0xFF) << 8;
        flags |= payload[3] & 0xFF;

        msg.setFlags(flags);

        return msg;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        IdsFlags msg = (IdsFlags) message;

        int flags = msg.getFlags();

        payload = new byte[4];
        // This is the inverse of createValue. The bytes are stored here so writeBody can emit them
        // later.
        payload[0] = (byte) ((flags & 0xFF000000) >>> 24);
        payload[1] = (byte) ((flags & 0xFF0000) >>> 16);
        payload[2] = (byte) ((flags & 0xFF00) >>> 8);
        payload[3] = (byte) (flags & 0xFF);

        return 4;
    }
}
