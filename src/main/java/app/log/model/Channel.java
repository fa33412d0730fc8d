package app.log.model;

/**
 * The AP channel element: the channel type and the channel number.
 */
public final class Channel extends BaseMessage
{
    private byte type;
    private short number;

    public final byte getType()
    {
        return type;
    }

    public final void setType(byte type)
    {
        this.type = type;
    }

    public final short getNumber()
    {
        return number;
    }

    public final void setNumber(short number)
    {
        this.number = number;
    }
}
