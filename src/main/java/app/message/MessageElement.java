/*
 * Framed element whose total size is its header length plus the body length a subclass reports.
 */
package app.message;

public abstract class MessageElement {
	protected byte[] header;

	protected MessageElement() {}

	public final int getTotalLength() { return header.length + getBodyLength(); }






	public abstract int getBodyLength();
}
