/*
 * Base for codecs of one message element, framed as a 4-byte header and a body. Encoding runs
 * marshal, which sizes the body and fills the header, then writeTo; decoding runs readFrom, which
 * checks and reads header and body, then unmarshal to build the BaseMessage. Subclasses supply the
 * length, the body reading and writing, and value creation.
 */
package app.message;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;

import java.nio.ByteBuffer;

public abstract class ElementCodec extends MessageElement {
	protected ElementType elementType;


	protected ElementCodec(ElementType elementType)
	{
		header = new byte[4];
		this.elementType = elementType;
	}


	// Body length is stored big-endian in header bytes 2 and 3
	public final int getBodyLength()
	{
		// Example: header[2]=0x01 and header[3]=0x2C give 256+44 = 300.
		return (header[2] & 0xFF) << 8 | header[3] & 0xFF;
	}


	/**
	 * Must run before writeTo, which writes the header as left here. Only the low 16 bits of the
	 * body length are kept; e.g. code 57 and length 300 give 0x00 0x39 0x01 0x2C and a total of
	 * 304.
	 */
	public final int marshal(BaseMessage sourceMessage)
	{
		int bodyLength = computeLength(sourceMessage);
		header[0] = ((byte) (elementType.getCode() >>> 8));
		header[1] = ((byte) elementType.getCode());

		header[2] = ((byte) (bodyLength >>> 8 & 0xFF));

		header[3] = ((byte) bodyLength);

		return getTotalLength();
	}






	protected abstract int computeLength(BaseMessage message);






	public final void writeTo(ByteBuffer dstBuffer)
	{
		assert (dstBuffer.remaining() >= 4) : "Buffer Overflow - not enough space to write message element header";
		dstBuffer.put(header);
		writeBody(dstBuffer);
	}


	protected abstract void writeBody(ByteBuffer buffer);


	public final void readFrom(ByteBuffer srcBuffer)
	{
		if (srcBuffer.remaining() < 4) {
			LogFacade.info("Buffer Underflow - not enough data to read message element header (elementType, buffer)", this.elementType, new ByteBufferDump(null, srcBuffer));

			throw new IllegalArgumentException("Buffer Underflow - not enough data to read message element " + this.elementType + " header, remaining: " + srcBuffer.remaining());
		}



		srcBuffer.get(header);

		int bodyLength = getBodyLength();
		// The declared length must fit in what is left; readBody then reads from the same buffer,
		// positioned just after the header.
		if (bodyLength > srcBuffer.remaining()) {
			LogFacade.info("Invalid length in message element header (elementType, length, buffer)", this.elementType, Integer.valueOf(bodyLength), new ByteBufferDump(null, srcBuffer));

			throw new IllegalArgumentException("Invalid length: " + bodyLength + " in message element " + this.elementType + " header, remaining: " + srcBuffer.remaining());
		}




		// Failures in readBody are logged with a dump of the buffer and rethrown unchanged.
		try
		{
			readBody(srcBuffer);

		}
		catch (Throwable exc) {
			LogFacade.info("Prepare for Unmarshal failed (elementType, buffer)", this.elementType, new ByteBufferDump(null, srcBuffer));

			throw exc;
		}
	}


	protected abstract void readBody(ByteBuffer buffer);


	public final BaseMessage unmarshal()
	{
		try
		{
			return createValue();
		} catch (Throwable exc) {
			LogFacade.info("Unmarshal failed (elementType)", this.elementType);

			throw exc;
		}
	}


	protected abstract BaseMessage createValue();


	public final ElementType getElementType()
	{
		return elementType;
	}






	// Copies leading printable ASCII characters and whitespace, stopping at the first other byte
	public static String toPrintableString(byte[] bytes)
	{
		StringBuffer buffer = new StringBuffer();
		for (byte b : bytes) {
			char ch = (char) b;
			// Example: bytes 'A', 'B', tab, 0x00, 'C' give "AB" plus the tab, since tab is
			// whitespace and 0x00 is not.
			if ((Character.isISOControl(ch)) || ((b & 0xFF) >= 128)) if (!Character.isWhitespace(ch)) break;
			buffer.append(ch);
		}
		return buffer.toString();
	}
}
