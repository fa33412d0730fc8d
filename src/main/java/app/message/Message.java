/*
 * Base for wire messages made of a four-byte header and a body of typed elements, each element
 * held by a codec in a queue. encode takes a log-model message whose handle is a MessageContext,
 * has the subclass fill the codecs through encodeElements, and sets the header. writeTo then emits
 * the header and the codecs in queue order. readFrom works the other way, reading the header and
 * building one codec per element from the factory, and decode asks the subclass for the model
 * message and attaches a fresh MessageContext.
 */
package app.message;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.ElementCodecFactory;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public abstract class Message extends MessageElement {

	private MessageType messageType;

	private int sequenceNumber;

	private int length; // length of the message body, without the header

	protected ElementCodecFactory mapperFactory; // mapper factory reference

	private Set validElementTypes; // set of valid element types for message

	/**
	 * True when assertions are off for this class; every check guarded by it is then skipped, so
	 * the element-type, context-type, buffer-space and null-codec checks run only with assertions
	 * enabled.
	 */
	private static boolean assertionsDisabled = !app.message.Message.class
			.desiredAssertionStatus();

	protected Queue<ElementCodec> elementMappers;

	protected Message(MessageType messageType, Set validElementTypes,
			ElementCodecFactory mapperFactory) {
		this.messageType = messageType;
		this.validElementTypes = validElementTypes;
		this.mapperFactory = mapperFactory;
		elementMappers = new LinkedList();
		// header is inherited; it is sized to the four bytes that writeTo puts and readFrom gets.
		header = new byte[4];
	}

	protected final void addElementMapper(ElementCodec mapper) {
		if (!assertionsDisabled
				&& !validElementTypes.contains(mapper.getElementType()))
			throw new AssertionError("Trying the add an invalid element mapper");
		else
			elementMappers.add(mapper);
	}

	@Override
	public final int getBodyLength() {
		return length;
	}

	/**
	 * Precondition: the handle of logMessage is a MessageContext; its message id becomes the
	 * sequence number and its type is overwritten with this message's type before the elements are
	 * encoded.
	 */
	public final int encode(app.log.model.Message logMessage) {
		if (!assertionsDisabled
				&& !(logMessage.getHandle() instanceof MessageContext))
			throw new AssertionError("Invalid Message Context");
		MessageContext msgCtx = (MessageContext) logMessage.getHandle();
		sequenceNumber = msgCtx.getMessageId();
		msgCtx.setType(getType());
		int bodyLength = encodeElements(logMessage);
		// header: two-byte message type id followed by the sequence number
		header[0] = (byte) (getType().getId() >>> 8);
		// For a type id of 12 the two bytes are 0 and 12.
		header[1] = (byte) getType().getId();
		// One byte holds the sequence number, so only its low eight bits are kept; 300 is written
		// as 44.
		header[2] = (byte) sequenceNumber;
		length = bodyLength;
		return getTotalLength();
	}

	protected abstract int encodeElements(app.log.model.Message logmessage);

	public final void writeTo(ByteBuffer buf) {
		if (!assertionsDisabled && buf.remaining() < 4) {
			throw new AssertionError(
					"Buffer Overflow - not enough space to write message header");
		} else {
			buf.put(header);
			writeElements(buf);
			return;
		}
	}

	protected void writeElements(ByteBuffer buf) {
		for (ElementCodec mapper : elementMappers)
			mapper.writeTo(buf);
	}

	public void readFrom(ByteBuffer buf) {
		if (!assertionsDisabled && buf.remaining() < 4)
			throw new AssertionError(
					"Buffer Underflow - not enough data to read message header");
		buf.get(header);
		sequenceNumber = header[2] & 0xff;
		// Everything after the header counts as body, so the buffer's limit must end exactly where
		// this message ends.
		length = buf.remaining();
		try {
			readElements(buf);
		} catch (Throwable t) {
			LogFacade
					.info("Prepare for Unmarshal failed(messageId,sequenceNumber)",
							messageType, Integer.valueOf(sequenceNumber));
			// Rethrown unchanged; the catch only adds the log line with type and sequence number.
			throw t;
		}
	}

	protected void readElements(ByteBuffer buf) {
		// The loop advances only because each codec's readFrom moves the position, and it stops
		// only when the buffer is exhausted.
		while (buf.hasRemaining()) {
			// peek at the two-byte element type without consuming it
			int elmtType = ((buf.get(buf.position()) & 0xff) << 8) | (buf.get(buf.position() + 1) & 0xff);
			// Bytes 0x01 0x2C give type 300; a type not in validElementTypes is logged with a dump
			// of the buffer and rejected before any codec is built.
			if (!validElementTypes.contains(ElementType.fromCode(elmtType))) {
				LogFacade
						.info("Invalid element type for message (elmtType,messageId,sequenceNumber,validElementTypes,buffer)",
								Integer.valueOf(elmtType), messageType,
								Integer.valueOf(sequenceNumber),
								validElementTypes, new ByteBufferDump(null,
										buf));
				throw new IllegalArgumentException((new StringBuilder())
						.append("Invalid element type ").append(elmtType)
						.append(" for message ").append(messageType).toString());
			}
			ElementCodec mapper = mapperFactory.createCodec(ElementType
					.fromCode(elmtType));
			if (!assertionsDisabled && mapper == null) {
				throw new AssertionError(
						(new StringBuilder())
								.append("LocpElementMapperFactory.createElementMapper returned null for element type ")
								.append(ElementType.fromCode(elmtType))
								.toString());
			}
			mapper.readFrom(buf);
			// Codecs queue in arrival order, so a later writeTo emits the elements in the order
			// they were read.
			addElementMapper(mapper);
		}
	}

	/**
	 * Uses the sequence number last set by readFrom or encode and this message's type, and sets
	 * the new context as the model message's handle so a later encode can read it back.
	 */
	public final app.log.model.Message decode() {
		try {
			app.log.model.Message logMessage = createContext();
			MessageContext msgCtx = new MessageContext(logMessage);
			msgCtx.setMessageId(sequenceNumber);
			msgCtx.setType(messageType);
			logMessage.setHandle(msgCtx);
			return logMessage;
		} catch (Throwable t) {
			LogFacade.info("Unmarshal failed(messageId,sequenceNumber)",
					messageType, Integer.valueOf(sequenceNumber));
			throw t;
		}
	}

	protected abstract app.log.model.Message createContext();

	public MessageType getType() {
		return messageType;
	}

	public final int getSequenceNumber() {
		return sequenceNumber;
	}

}
