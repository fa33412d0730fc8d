package app.log.model;

/**
 * A type flag and a value; as the AP channel element, the flag is the channel type and the length
 * the channel number.
 */
public final class Channel extends BaseMessage
{
    private byte flag;
    private short length;

    public final byte getFlag()
    {
        return flag;
    }

    public final void setFlag(byte flag)
    {
        this.flag = flag;
    }

    public final short getLength()
    {
        return length;
    }

    public final void setLength(short length)
    {
        this.length = length;
    }
}
