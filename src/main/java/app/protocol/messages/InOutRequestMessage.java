/*
 * Converts an in-out request between an InOutRequestBody and its element codecs. Decoding visits
 * every queued codec and stores each recognised element on the body, keeping only the address
 * string from the MAC element. Encoding writes only the fields that are not null, in the order
 * MAC, transmit power, AP details, RSSI, and returns the summed marshalled size.
 */
package app.protocol.messages;

import app.log.model.ApDetails;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.RssiMeasurements;
import app.log.model.InOutRequestBody;
import app.log.model.TransmitPower;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * In-Out Request: MAC address, transmit power, AP details and RSSI measurements.
 */
public final class InOutRequestMessage extends app.message.Message {
	/**
	 * Six types are accepted, including two packet variants that decode into the same body fields
	 * as their counterparts.
	 */
	private static Set<ElementType> elementTypes = new HashSet<ElementType>();
	static {
		elementTypes.add(ElementType.MAC_ADDRESS);
		elementTypes.add(ElementType.TRANSMIT_POWER);
		elementTypes.add(ElementType.AP_DETAILS);
		elementTypes.add(ElementType.AP_RSSI_MEASUREMENTS);
		elementTypes.add(ElementType.PKT_RSSI_TX_POWER);
		elementTypes.add(ElementType.PKT_RSSI_MEASUREMENTS);
	}

	protected InOutRequestMessage(ElementCodecFactory mapperFactory) {
		super(MessageType.IN_OUT_REQUEST, elementTypes, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		InOutRequestBody record = new InOutRequestBody();
		// Types without a case are skipped, and any element that is absent leaves its field null.
		for (ElementCodec mapper : elementMappers) {
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				record.setMacAddress(
						((MacAddress)mapper.unmarshal()).getAddress());
				break;
			case AP_DETAILS:
				record.setApDetails(((ApDetails)mapper.unmarshal()));
				break;
			case AP_RSSI_MEASUREMENTS:
				record.setRssiMeasurements(
						((RssiMeasurements)mapper.unmarshal()));
				break;
			// TRANSMIT_POWER and PKT_RSSI_TX_POWER both set the transmit power, so whichever comes
			// later in the queue is kept. AP_RSSI_MEASUREMENTS and PKT_RSSI_MEASUREMENTS share the
			// RSSI measurements in the same way.
			case TRANSMIT_POWER:
				record.setTransmitPower(
						((TransmitPower)mapper.unmarshal()));
				break;
			case PKT_RSSI_TX_POWER:
				record.setTransmitPower(
						((TransmitPower)mapper.unmarshal()));
				break;
			case PKT_RSSI_MEASUREMENTS:
				record.setRssiMeasurements(
						((RssiMeasurements)mapper.unmarshal()));
				break;
			}
		}
		return record;
	}

	@Override
	protected final int encodeElements(Message context) {
		InOutRequestBody record = (InOutRequestBody) context;
		int size = 0;
		if (record.getMacAddress() != null) {
			MacAddressElement element = new MacAddressElement();
			// The stored string is wrapped back into a MacAddress for the codec, reversing the
			// getAddress unwrap used in decoding.
			size += element.marshal(new MacAddress(record.getMacAddress()));
			addElementMapper(element);
		}
		// Transmit power is always written with TransmitPowerElement, and RSSI below with
		// RssiElement. A body decoded from the packet variants is therefore re-encoded through
		// these element classes.
		if (record.getTransmitPower() != null) {
			TransmitPowerElement element = new TransmitPowerElement();
			size += element.marshal(record.getTransmitPower());
			addElementMapper(element);
		}

		if (record.getApDetails() != null) {
			ApDetailsElement element = new ApDetailsElement();
			size += element.marshal(record.getApDetails());
			addElementMapper(element);
		}
		if (record.getRssiMeasurements() != null) {
			RssiElement element = new RssiElement();
			size += element.marshal(record.getRssiMeasurements());
			addElementMapper(element);
		}
		return size;
	}
}
