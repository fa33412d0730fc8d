/*
 * Converts a SERVICE_DESCRIPTOR element between its wire bytes and a ServiceDescriptorBody. On
 * read, readBody keeps a view of the body in elementData and createValue parses it. On write,
 * computeLength encodes the fields into elementData and writeBody copies that buffer out. Each
 * pair must run in that order on the same instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.ServiceDescriptorBody;
import app.log.model.ServiceType;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Codec for SERVICE_DESCRIPTOR: 5 bytes, the service type code (1) then the service id (4).
 */
public class ServiceDescriptorElement extends ElementCodec {

    /**
     * Holds the body between the two steps of a read or a write. createValue and writeBody both
     * consume it by advancing its position, so a second call on the same data finds nothing left.
     */
    private ByteBuffer elementData;

    public ServiceDescriptorElement() {
        super(ElementType.SERVICE_DESCRIPTOR);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int bfrLength;
        // Only a minimum is checked. A longer body passes, and the extra bytes stay in the slice,
        // but createValue reads just the first five.
        if ((bfrLength = getBodyLength()) < 5) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        // Skips the whole declared body, not just the 5 parsed bytes. For example, a 7-byte body
        // moves the outer buffer on by 7, so the next element starts where it should.
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final ServiceDescriptorBody descriptor = new ServiceDescriptorBody();
        // Masking turns the signed byte into 0..255 before the lookup, so byte 0xF0 is looked up
        // as 240 rather than -16.
        descriptor.setServiceType(ServiceType.fromCode(this.elementData.get() & 0xff));
        descriptor.setServiceId(this.elementData.getInt());
        return descriptor;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        final ServiceDescriptorBody descriptor = (ServiceDescriptorBody) message;

        this.elementData = ByteBuffer.allocate(5);
        // The cast keeps only the low 8 bits of the code.
        this.elementData.put((byte) descriptor.getServiceType().getCode());
        this.elementData.putInt(descriptor.getServiceId());
        this.elementData.flip();
        return this.elementData.remaining();
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        assert buffer.remaining() >= 5 : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.elementData);
    }
}
