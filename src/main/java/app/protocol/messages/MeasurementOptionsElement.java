/*
 * Encodes and decodes a one-byte element whose bits form a set of measurement option flags. On
 * encode, computeLength folds the flags into optionsBits and writeBody puts that byte. On decode,
 * readBody takes the byte and createValue turns it back into flags. Each pair must run in that
 * order on the same instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.MeasurementOption;
import app.log.model.MeasurementOptions;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.util.Set;

public class MeasurementOptionsElement extends ElementCodec {

	/**
	 * The single body byte, shared by the encode and decode steps; it holds whatever was last
	 * computed or read.
	 */
	private byte optionsBits;

	// CTOR
	public MeasurementOptionsElement() {
		super(ElementType.MEASUREMENT_OPTIONS);
	}

	// ElementCodec interface

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#writeBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void writeBody(ByteBuffer buffer) {
		assert (buffer.remaining() > 0) : "Buffer Overflow - not enough space to write message element";

		buffer.put(optionsBits);
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#readBody(java.nio.ByteBuffer)
	 */
	@Override
	protected final void readBody(ByteBuffer buffer) {

		// remaining() is never negative, so this rejects only a buffer with no bytes left.
		if (buffer.remaining() <= 0) {
			LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
				elementType, buffer.remaining(), new ByteBufferDump(null, buffer));
			throw new IllegalArgumentException(
				"Not enough data for element: " + elementType + " available: " + buffer.remaining());
		}

		// start reading the measure options
		optionsBits = buffer.get();
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#createValue()
	 */
	@Override
	protected final BaseMessage createValue() {
		// The & 0xff below turns a byte such as 0x81, which Java reads as -127, into 129 before
		// fromMask sees it.
		MeasurementOptions options = new MeasurementOptions();

		// cast to unsigned byte
		options.setFlags(MeasurementOption.fromMask(optionsBits & 0xff));

		// return options
		return options;
	}

	/* (non-Javadoc)
	 * @see app.message.ElementCodec#computeLength(app.log.model.BaseMessage)
	 */
	@Override
	protected final int computeLength(BaseMessage context) {
		MeasurementOptions options = (MeasurementOptions)context;

		// cumulate measure options
		optionsBits = 0;
		for (MeasurementOption flag: (Set<MeasurementOption>) options.getFlags()) {
			// Compound |= narrows to byte, so only a mask's low 8 bits reach the wire; masks 1 and
			// 4 give 0x05.
			optionsBits |= flag.getMask();
		}

		// return element length
		return 1;
	}

}
