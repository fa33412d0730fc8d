/*
 * Codec for an 8-byte AP_DETAILS body made of a role id, a packed status byte and a 6-byte MAC
 * name. computeLength stores the value that writeBody later encodes, so it must run first;
 * readBody keeps a slice of the body that createValue decodes.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.message.ElementCodec;
import app.message.ElementType;
import app.log.model.ApDetails;
import app.log.model.BaseMessage;
import app.log.model.MacAddress;
import app.log.model.StandardDeviceRole;

import java.nio.ByteBuffer;

public class ApDetailsElement extends ElementCodec
{

    private ApDetails elementData = null;
    private ByteBuffer buffer;

    public ApDetailsElement()
    {
        super(ElementType.AP_DETAILS);
    }

    @Override
    protected final void writeBody(ByteBuffer out)
    {
        /**
         * 1 byte - role, 1 byte - status, 6 bytes - name (MAC address)
         **/
        int requiredLength = 8;

        assert out.remaining() >= requiredLength : "Buffer Overflow - not enough space to write message element";

        out.put((byte) elementData.getRole().getId());

        byte rawStatus = elementData.getRawStatus();
        byte status = elementData.getStatus();
        byte statusField = (byte) (rawStatus & 0x07);
        byte scEnabledMask = (byte) 0x80;
        byte scUtilizationMask = (byte) 0x78;
        byte statusFieldMask = (byte) 0x07;

        // Packs status into bits 6-3, sets bit 7 and keeps raw bits 2-0: status 5 with raw 0x03
        // gives 0x28 | 0x80 | 0x03 = 0xAB. With status -1, only the raw low three bits are
        // written.
        if (status != -1)
            statusField = (byte) ((status << 3) & scUtilizationMask | scEnabledMask | (rawStatus & statusFieldMask));
        out.put(statusField);

        out.put(MacAddress.toBytes(elementData.getName()));
    }

    @Override
    protected final void readBody(ByteBuffer in)
    {
        int size = this.getBodyLength();

        if (size < 8)
        {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", this.elementType, size,
                    new ByteBufferDump(null, in));
            throw new IllegalArgumentException("Not enough data for element: " + this.elementType + " available: "
                    + size);
        }

        // The slice shares the input's bytes and is limited to the body; the input is moved past
        // the body for the next element.
        this.buffer = in.slice();

        buffer.limit(size);

        in.position(in.position() + size);
    }

    @Override
    protected final BaseMessage createValue()
    {
        elementData = new ApDetails();

        byte role = buffer.get();
        elementData.setRole(StandardDeviceRole.fromId(role & 0xFF));

        byte rawStatus = buffer.get();
        elementData.setRawStatus(rawStatus);

        byte status = rawStatus;
        // Bit 7 marks a packed byte: 0xAB sets the raw status to 0x03 and the status to (0xAB &
        // 0x78) >> 3 = 5. Without bit 7, the whole byte stays as the raw status and the status is
        // left unset.
        boolean scEnabled = ((rawStatus >> 7) & 0x01) == 0x01 ? true : false;
        if (scEnabled)
        {
            elementData.setRawStatus((byte) ((rawStatus & 0x07)));
            status = (byte) (rawStatus & 0x78);
            status = (byte) (status >> 3);

            elementData.setStatus(status);
        }

        byte[] nameBytes = new byte[6];
        buffer.get(nameBytes);

        elementData.setName(MacAddress.fromBytes(nameBytes).getAddress());

        return elementData;
    }

    @Override
    protected final int computeLength(BaseMessage message)
    {
        elementData = (ApDetails) message;

        return 8;
    }
}
