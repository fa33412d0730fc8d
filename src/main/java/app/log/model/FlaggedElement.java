package app.log.model;

/**
 * Base of the service subscription values: the service they belong to and one 32-bit flag word.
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
}
