package app.protocol.messages;

import app.log.model.ApDetails;
import app.log.model.ElementCodecFactory;
import app.log.model.MacAddress;
import app.log.model.Message;
import app.log.model.RssiMeasurements;
import app.log.model.ScanRecord;
import app.log.model.Schedule;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * In-Out Request: MAC address, transmit power, AP details and RSSI measurements.
 */
public final class InOutRequestMessage extends app.message.Message {
	/**
	 * The element types this message accepts. The set is built once for the class and passed to
	 * the superclass constructor.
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

	protected InOutRequestMessage(ElementCodecFactory context) {
		super(MessageType.IN_OUT_REQUEST, elementTypes, context);
	}

	@Override
	protected final Message createContext() {
		ScanRecord recordInOutScanRecord = new ScanRecord();
		// Elements are read in queue order without being removed. Each case overwrites its field,
		// so if a type repeats, the later element wins.
		for (ElementCodec mapper : (Queue<ElementCodec>) elementMappers) {
			switch (mapper.getElementType()) {
			case MAC_ADDRESS:
				recordInOutScanRecord.setName(
						((MacAddress)((MacAddressElement)mapper).unmarshal()).getAddress());
				break;
			case AP_DETAILS:
				recordInOutScanRecord.setStatus(((ApDetails)((ApDetailsElement)mapper).unmarshal()));
				break;
			case AP_RSSI_MEASUREMENTS:
				recordInOutScanRecord.setLimit(
						((RssiMeasurements)((RssiElement)mapper).unmarshal()));
				break;
			// TRANSMIT_POWER and PKT_RSSI_TX_POWER both set the capability, so whichever comes
			// later in the queue is kept. AP_RSSI_MEASUREMENTS and PKT_RSSI_MEASUREMENTS share the
			// limit in the same way.
			case TRANSMIT_POWER:
				recordInOutScanRecord.setCapability(
						((Schedule)((TransmitPowerElement)mapper).unmarshal()));
				break;
			case PKT_RSSI_TX_POWER:
				recordInOutScanRecord.setCapability(
						((Schedule)((TransmitPowerElement)mapper).unmarshal()));
				break;
			case PKT_RSSI_MEASUREMENTS:
				recordInOutScanRecord.setLimit(
						((RssiMeasurements)((RssiElement)mapper).unmarshal()));
				break;
			}
		}
		return recordInOutScanRecord;
	}

	@Override
	protected final int encodeElements(Message context) {
		ScanRecord recordInOutScanRecord = (ScanRecord) context;
		int size = 0;
		if (recordInOutScanRecord.getName() != null) {
			MacAddressElement element = new MacAddressElement();
			size += element.marshal(new MacAddress(recordInOutScanRecord.getName()));
			addElementMapper(element);
		}
		if (recordInOutScanRecord.getCapability() != null) {
			TransmitPowerElement element = new TransmitPowerElement();
			size += element.marshal(recordInOutScanRecord.getCapability());
			addElementMapper(element);
		}

		if (recordInOutScanRecord.getStatus() != null) {
			ApDetailsElement element = new ApDetailsElement();
			size += element.marshal(recordInOutScanRecord.getStatus());
			addElementMapper(element);
		}
		if (recordInOutScanRecord.getLimit() != null) {
			RssiElement element = new RssiElement();
			size += element.marshal(recordInOutScanRecord.getLimit());
			addElementMapper(element);
		}
		return size;
	}
}
