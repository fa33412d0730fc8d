/*
 * Converts a spectrum measurement request between its decoded element codecs and a
 * SpectrumMeasurementRequestBody. createContext walks the codecs and copies the options and MAC
 * address into a new body. encodeElements does the reverse: it creates a codec for each field it
 * writes, registers it with addElementMapper, and sums the byte counts that each marshal call
 * reports.
 */
package app.protocol.messages;

import app.log.model.SpectrumMeasurementOptions;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.SpectrumMeasurementRequestBody;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/*
 * Spectrum Measurement Request
 */
public final class SpectrumMeasurementRequest extends Message {

    /**
     * Raw set of the two element types handed to the base constructor along with the message type.
     * It is filled once in the static block below and shared by every instance.
     */
    final static private Set elementTypes = new HashSet();

    static {
        elementTypes.add(ElementType.SPECTRUM_MEASUREMENT_OPTIONS);
        elementTypes.add(ElementType.MAC_ADDRESS);
    }

    protected SpectrumMeasurementRequest(ElementCodecFactory mapperFactory) {
        super(MessageType.SPECTRUM_MEASUREMENT_REQUEST, elementTypes, mapperFactory);
    }

    /**
     * Builds the body from the decoded elements in order. A later options or MAC address element
     * replaces an earlier one. Types not handled by the switch are
     * skipped.
     */
    @Override
    protected final app.log.model.Message createContext() { // unmarshal
        SpectrumMeasurementRequestBody body = new SpectrumMeasurementRequestBody();
        for (ElementCodec mapper : elementMappers) {
            switch (mapper.getElementType()) {
                case SPECTRUM_MEASUREMENT_OPTIONS: {
                    body.setOptions((SpectrumMeasurementOptions) mapper.unmarshal());
                    break;
                }
                case MAC_ADDRESS: {
                    // The element decodes to a MacAddress wrapper, but the body keeps only the
                    // unwrapped address, which encodeElements wraps again in a new MacAddress.
                    MacAddress addr = (MacAddress) mapper.unmarshal();
                    body.setMacAddress(addr.getAddress());
                    break;
                }
                default:
                    // ignore
            }
        }
        return body;
    }

    /**
     * The options element is always marshalled and registered first. The MAC address element
     * follows only when an address is set, so a body without one yields a single element and only
     * the options byte count.
     */
    @Override
    protected final int encodeElements(app.log.model.Message context) { // marshal
        int bytes = 0;
        SpectrumMeasurementRequestBody body = (SpectrumMeasurementRequestBody) context;

        // Body
        {
            SpectrumMeasurementOptionsElement optsElmt = new SpectrumMeasurementOptionsElement();
            bytes += optsElmt.marshal(body.getOptions());
            addElementMapper(optsElmt);
        }
        if (body.getMacAddress() != null) {
            MacAddressElement addrElmt = new MacAddressElement();
            bytes += addrElmt.marshal(new MacAddress(body.getMacAddress()));
            addElementMapper(addrElmt);
        }
        return bytes;
    }
}
