/*
 * Holds a tag payload and computes or validates nothing. The payload array is stored and returned
 * by reference, so the caller and this object share any changes to its bytes.
 */
package app.log.model;

/**
 * A tag payload: identifier, 12-bit length, 4-bit flags and the payload bytes.
 */
public final class TagPayload extends BaseMessage
{
    private int identifier;
    private short length;
    private byte flags;
    private byte[] payload;

    public final int getIdentifier()
    {
        return identifier;
    }

    public final void setIdentifier(int identifier)
    {
        this.identifier = identifier;
    }

    public final short getLength()
    {
        return length;
    }

    /**
     * Stored exactly as given, so keeping the value within the 12-bit range of 0 to 4095 is up to
     * the caller.
     */
    public final void setLength(short length)
    {
        this.length = length;
    }

    public final byte getFlags()
    {
        return flags;
    }

    public final void setFlags(byte flags)
    {
        this.flags = flags;
    }

    public final byte[] getPayload()
    {
        return payload;
    }

    public final void setPayload(byte[] payload)
    {
        this.payload = payload;
    }
}
