/*
 * Carries CCX service items as raw bytes. readBody copies the whole element body into an array,
 * and createValue wraps that array in a CcxServices value. computeLength takes the value's array,
 * reports its length, and writeBody later writes it.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.CcxServices;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Implementation of CCXServices Element
 *
 * This information element carries a list of 2 byte service items.
 *
 */
public class CcxServicesElement extends ElementCodec {

    /**
     * Service info byte array
     */
    private byte[] services;

    protected CcxServicesElement() {
        super(ElementType.CCX_SERVICES);
    }

    @Override
    protected final void writeBody(ByteBuffer elmt) {
        assert elmt.remaining() >= services.length : "Buffer Overflow - not enough space to write message element";

        elmt.put(services);
    }

    @Override
    protected final void readBody(ByteBuffer elmt) {

        int length = getBodyLength();

        // The declared body must fit in what is left of the buffer. There is no minimum size, so a
        // zero-length body gives an empty array.
        if (elmt.remaining() < length) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                    elementType, elmt.remaining(),
                    new ByteBufferDump(null, elmt));
            throw new IllegalArgumentException(
                    "Not enough data for element: " + elementType
                    + " available: " + elmt.remaining());
        }

        // An odd length is only logged, and every byte is still kept; a 5-byte body is stored as
        // five bytes.
        if (length % 2 != 0) {
            LogFacade.info("Incorrect service info length in CCXServices element. Expected length with multiple of 2", "Obtained ", length);
        }

        services = new byte[length];
        elmt.get(services);
    }

    @Override
    protected final BaseMessage createValue() {
        CcxServices value = new CcxServices();
        value.setData(services);

        return value;
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        CcxServices elmt = (CcxServices) message;

        services = elmt.getData();

        // A value with no data reports length 0.
        return (services == null) ? 0 : services.length;
    }
}
