package app.protocol.messages;

import app.log.model.Entry;
import app.log.model.EntryFormatter;
import app.log.model.FrameHandler;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.RssiMeasurements;
import app.message.ElementCodec;
import app.message.MessageType;

/*
 * Spectrum Measurement Response
 */
public class SpectrumMeasurementResponse extends InterferenceReportCodec {

    protected SpectrumMeasurementResponse(FrameHandler model) {
        super(MessageType.SPECTRUM_MEASUREMENT_RESPONSE, model);
    }

    /**
     * Elements are consumed strictly in order: the options header first, then the group the header
     * selects. The interferers group carries an RSSI element before its count, and the other two
     * groups start with the count.
     */
    @Override
    protected final Message createContext() { // Message Context
        EntryFormatter context = new EntryFormatter();

        // Header
        assert !elementMappers.isEmpty() : "Empty element mappers in unmarshal";
        // poll removes the header, so the later polls and the unmarshal helpers see only group
        // elements.
        ElementCodec optsElmt = elementMappers.poll();
        context.setHeader((Entry) optsElmt.unmarshal());

        // Groups
        if (context.hasInterferers()) {
            ElementCodec signalElement = elementMappers.poll();
            context.setRssi((RssiMeasurements) signalElement.unmarshal());
            ElementCodec countElement = elementMappers.poll();
            context.setCount((IntValueElement) countElement.unmarshal());
            context.setInterferers(unmarshalInterferers());
        } else if (context.hasChannels()) {
            ElementCodec countElement = elementMappers.poll();
            context.setCount((IntValueElement) countElement.unmarshal());
            context.setChannels(unmarshalChannels());
        } else if (context.hasInterferingDevices()) {
            ElementCodec countElement = elementMappers.poll();
            context.setCount((IntValueElement) countElement.unmarshal());
            context.setInterferingDevices(unmarshalInterferingDevices());
        }
        return context;
    }

    /**
     * Writes elements in the order createContext reads them. The header is added before the count
     * check, so a failed check throws after the header mapper is already registered.
     */
    @Override
    protected final int encodeElements(Message message) { // marshal
        int bytes = 0;
        EntryFormatter context = (EntryFormatter) message;

        // Header
        SpectrumMeasurementOptionsElement optsElmt = new SpectrumMeasurementOptionsElement();
        bytes += optsElmt.marshal(context.getHeader());
        addElementMapper(optsElmt);

        // Groups
        if (context.hasInterferers()) {
            // The count element must match the list size. For example, 3 interferers with a count
            // of 4 is rejected.
            if (context.getInterferers().size() != context
                .getCount()
                .getValue()) { throw new IllegalArgumentException("Invalid EntryCount element"); }
            RssiElement signalElement = new RssiElement();
            bytes += signalElement.marshal(context.getRssi());
            addElementMapper(signalElement);

            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getCount());
            addElementMapper(countElement);

            bytes += marshalInterferers(context.getInterferers());
        } else if (context.hasChannels()) {
            if (context.getChannels().size() != context.getCount().getValue()) { throw new IllegalArgumentException(
                "Invalid EntryCount element"); }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getCount());
            addElementMapper(countElement);

            bytes += marshalChannels(context.getChannels());
        } else if (context.hasInterferingDevices()) {
            if (context.getInterferingDevices().size() != context.getCount().getValue()) { throw new IllegalArgumentException(
                "Invalid EntryCount element"); }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getCount());
            addElementMapper(countElement);

            bytes += marshalInterferingDevices(context.getInterferingDevices());
        }
        return bytes;
    }
}
