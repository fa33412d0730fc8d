/*
 * Encodes and decodes INTERFACE_DESCRIPTOR as a single int held in value, which readBody or
 * computeLength set and which createValue or writeBody then use.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.InterfaceDescriptor;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for INTERFACE_DESCRIPTOR: one 4-byte int carried as InterfaceDescriptor.
 */
public final class InterfaceDescriptorElement extends ElementCodec {

    protected InterfaceDescriptorElement() {
        super(ElementType.INTERFACE_DESCRIPTOR);
    }

    @Override
    protected final void readBody(final ByteBuffer buffer) {
        int bfrLength;
        // A body under four bytes is logged and rejected; otherwise only the first four bytes are
        // read, with getInt in the buffer's byte order.
        if ((bfrLength = getBodyLength()) < 4) {
            LogFacade.info(
                "Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException(
                "Not enough data for element: " + elementType +
                    " available: " + bfrLength);
        }

        this.value = buffer.getInt();
    }

    @Override
    protected final BaseMessage createValue() {
        final InterfaceDescriptor channelNumber = new InterfaceDescriptor();

        channelNumber.setNumber(this.value);

        return channelNumber;
    }

    @Override
    protected final int computeLength(final BaseMessage message) {
        final InterfaceDescriptor channelNumber = (InterfaceDescriptor) message;

        // The number is cached here so that writeBody, called after this method, can write it; the
        // body length is always 4.
        this.value = channelNumber.getNumber();

        return 4;
    }

    @Override
    protected final void writeBody(final ByteBuffer buffer) {
        buffer.putInt(this.value);
    }

    private int value;
}
