package app.log.model;

/**
 * Base of the service subscription values: the service they belong to and one 32-bit flag word.
 * getValue/setValue are the codecs' names for the same word as getFlags/setFlags.
 */
public abstract class FlaggedElement extends BaseMessage
{
    private final ServiceType service;
    private int flags;

    protected FlaggedElement(ServiceType service)
    {
        this.service = service;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final void setFlags(int flags)
    {
        this.flags = flags;
    }

    public final int getValue()
    {
        return flags;
    }

    public final void setValue(int value)
    {
        flags = value;
    }
}
