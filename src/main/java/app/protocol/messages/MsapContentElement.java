/*
 * Carries an arbitrary-length byte array as the element body, passing a RawData's bytes through
 * unchanged. computeLength caches the bytes that writeBody later puts, and readBody fills the same
 * field that createValue wraps back into a new RawData.
 */
package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.RawData;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * Raw MSAP content carried as an element body.
 * <code>
 *     Element fields
 *         byte[] Content  
 * </code>
 */
public final class MsapContentElement extends ElementCodec
{
	protected MsapContentElement()
	{
		super(ElementType.MSAP_CONTENT);
	}

	@Override
	protected final int computeLength(BaseMessage value)
	{
		int len = 0;
		RawData msgContent = (RawData)value;
		
		content = msgContent.getData();
		
		// Null data gives a length of 0, and writeBody then writes nothing.
		if(content != null)
			len = content.length;
		
		return len;
	}

	@Override
	protected final BaseMessage createValue()
	{
		RawData rc = new RawData();
		
		rc.setData(content);
		return rc;
	}

	@Override
	protected final void readBody(ByteBuffer buf)
	{
		// Sized from the declared body length, so exactly that many bytes are taken from the
		// buffer.
		content = new byte[getBodyLength()];
		buf.get(content);
	}

	@Override
	protected final void writeBody(ByteBuffer buf)
	{
		if (content != null)
		{
			buf.put(content);	
		}
	}
	
	private byte[] content;
}
