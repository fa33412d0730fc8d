/*
 * Codec for AP_INTERFERER_DATA: a 6-byte fixed part of duty cycle, severity and a 4-byte report
 * id, followed by optional signature bytes. computeLength encodes the value into a buffer and
 * returns its size, which writeBody then copies out; readBody keeps a slice of the body that
 * createValue parses.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.message.ElementCodec;
import app.message.ElementType;
import app.log.model.ApInterfererData;
import app.log.model.BaseMessage;

import java.nio.ByteBuffer;

public class ApInterfererDataElement extends ElementCodec
{

    private ByteBuffer data;

    public ApInterfererDataElement()
    {
        super(ElementType.AP_INTERFERER_DATA);
    }

    @Override
    protected final void writeBody(ByteBuffer out)
    {

        int requiredLength = data.capacity();

        assert out.remaining() >= requiredLength : "Buffer Overflow - not enough space to write message element";

        out.put(data);
    }

    @Override
    protected final void readBody(ByteBuffer in)
    {
        int size = this.getBodyLength();

        // The six fixed bytes must be present; anything beyond them is the signature.
        if (size < 6)
        {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)", this.elementType, size,
                    new ByteBufferDump(null, in));
            throw new IllegalArgumentException("Not enough data for element: " + this.elementType + " available: "
                    + size);
        }

        this.data = in.slice();

        data.limit(size);

        in.position(in.position() + size);
    }

    @Override
    protected final BaseMessage createValue()
    {
        ApInterfererData value = new ApInterfererData();

        // Masking reads these bytes as unsigned, so 0xC8 becomes 200; the report id is read as a
        // big-endian int.
        value.setDutyCycle((short) (data.get() & 0xFF));
        value.setSeverity((short) (data.get() & 0xFF));
        value.setReportId(data.getInt());

        // A 10-byte body leaves 4 bytes for the signature; a 6-byte body sets none.
        if (data.hasRemaining())
        {
            byte[] signature = new byte[data.remaining()];

            data.get(signature);

            value.setSignature(signature);
        }

        return value;
    }

    @Override
    protected final int computeLength(BaseMessage message)
    {
        ApInterfererData element = (ApInterfererData) message;

        // Six fixed bytes plus the signature, so a 4-byte signature gives 10.
        int requiredLength = 6;

        if (element.getSignature() != null)
            requiredLength += element.getSignature().length;

        /**
         * 1 byte - duty cycle. 1 byte - severity. 4 bytes - report id.
         * Optional signature bytes.
         **/
        data = ByteBuffer.allocate(requiredLength);
        // The casts keep only the low 8 bits of duty cycle and severity.
        data.put((byte) element.getDutyCycle());
        data.put((byte) element.getSeverity());
        data.putInt(element.getReportId());
        if (element.getSignature() != null)
            data.put(element.getSignature());
        data.flip();

        /**
         * Return length of element.
         **/
        return data.remaining();

    }

}
