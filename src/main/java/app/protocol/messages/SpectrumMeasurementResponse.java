/*
 * Converts a spectrum measurement response between a SpectrumMeasurementResponseBody and an
 * ordered sequence of element codecs. An options element always leads. The body's data-kind checks
 * then pick one group layout: AP RSSI, entry count and interferer entries; entry count and channel
 * entries; or entry count and aggregated entries. createContext consumes the codec queue in that
 * order and passes the remaining entries to helpers inherited from InterferenceReportCodec.
 * encodeElements registers elements in the same order, so the two methods must change together.
 */
package app.protocol.messages;

import app.log.model.SpectrumMeasurementOptions;
import app.log.model.SpectrumMeasurementResponseBody;
import app.log.model.ElementCodecFactory;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.RssiMeasurements;
import app.message.ElementCodec;
import app.message.MessageType;

/*
 * Spectrum Measurement Response
 */
public class SpectrumMeasurementResponse extends InterferenceReportCodec {

    protected SpectrumMeasurementResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.SPECTRUM_MEASUREMENT_RESPONSE, mapperFactory);
    }

    @Override
    protected final Message createContext() { // Message Context
        SpectrumMeasurementResponseBody context = new SpectrumMeasurementResponseBody();

        // Header
        assert !elementMappers.isEmpty() : "Empty element mappers in unmarshal";
        // Decoding consumes the queue from head to tail, so the options element must come first.
        // Each branch below then polls its fixed elements in the order encodeElements registers
        // them, before the entry helper takes the rest.
        ElementCodec optsElmt = elementMappers.poll();
        context.setOptions((SpectrumMeasurementOptions) optsElmt.unmarshal());

        // Groups
        if (context.isInterferingDeviceData()) {
            ElementCodec signalElement = elementMappers.poll();
            context.setApRssi((RssiMeasurements) signalElement.unmarshal());
            ElementCodec countElement = elementMappers.poll();
            context.setEntryCount((IntValueElement) countElement.unmarshal());
            context.setInterferingEntries(unmarshalInterferers());
        } else if (context.isChannelData()) {
            ElementCodec countElement = elementMappers.poll();
            context.setEntryCount((IntValueElement) countElement.unmarshal());
            context.setChannelEntries(unmarshalChannels());
        } else if (context.isAggregatedReport()) {
            ElementCodec countElement = elementMappers.poll();
            context.setEntryCount((IntValueElement) countElement.unmarshal());
            context.setAggregatedEntries(unmarshalInterferingDevices());
        }
        return context;
    }

    @Override
    protected final int encodeElements(Message message) { // marshal
        int bytes = 0;
        SpectrumMeasurementResponseBody context = (SpectrumMeasurementResponseBody) message;

        // Header
        SpectrumMeasurementOptionsElement optsElmt = new SpectrumMeasurementOptionsElement();
        bytes += optsElmt.marshal(context.getOptions());
        addElementMapper(optsElmt);

        // Groups
        if (context.isInterferingDeviceData()) {
            // The entry list size must equal the entry count value before the group elements are
            // written. With three interferer entries, a count of 3 passes and a count of 2 throws
            // IllegalArgumentException; the channel and aggregated branches apply the same check.
            if (context.getInterferingEntries().size() != context
                .getEntryCount()
                .getValue()) { throw new IllegalArgumentException("Invalid EntryCount element"); }
            // The RSSI element sits between the options and the count only in this layout,
            // matching the extra poll in createContext.
            RssiElement signalElement = new RssiElement();
            bytes += signalElement.marshal(context.getApRssi());
            addElementMapper(signalElement);

            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getEntryCount());
            addElementMapper(countElement);

            bytes += marshalInterferers(context.getInterferingEntries());
        } else if (context.isChannelData()) {
            if (context.getChannelEntries().size() != context.getEntryCount().getValue()) { throw new IllegalArgumentException(
                "Invalid EntryCount element"); }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getEntryCount());
            addElementMapper(countElement);

            bytes += marshalChannels(context.getChannelEntries());
        } else if (context.isAggregatedReport()) {
            if (context.getAggregatedEntries().size() != context.getEntryCount().getValue()) { throw new IllegalArgumentException(
                "Invalid EntryCount element"); }
            EntryCountElement countElement = new EntryCountElement();
            bytes += countElement.marshal(context.getEntryCount());
            addElementMapper(countElement);

            bytes += marshalInterferingDevices(context.getAggregatedEntries());
        }
        // The result is the options bytes plus those of the chosen group; when no group kind is
        // set it is just the options bytes.
        return bytes;
    }
}
