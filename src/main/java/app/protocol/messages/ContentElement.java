package app.protocol.messages;

import app.log.model.BaseMessage;
import app.log.model.IdsContent;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;

/**
 * IDS content carried as the element body.
 * <code>
 *     Element fields
 *         byte[] Data (the whole body)
 * </code>
 */
public final class ContentElement extends ElementCodec
{
	public ContentElement()
	{
		super(ElementType.IDS_CONTENT);
	}

	/**
	 * Stores the data so writeBody can emit it later; null data gives length 0 and writeBody then
	 * writes nothing.
	 */
	@Override
	protected final int computeLength(BaseMessage value)
	{
		content = ((IdsContent) value).getData();

		return content != null ? content.length : 0;
	}

	@Override
	protected final BaseMessage createValue()
	{
		IdsContent rc = new IdsContent();

		rc.setData(content);
		return rc;
	}

	@Override
	protected final void readBody(ByteBuffer buf)
	{
		// The array is sized from the element's declared body length.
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
