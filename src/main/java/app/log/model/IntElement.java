package app.log.model;

/**
 * Immutable after construction; the int is fixed by the constructor.
 */
public final class IntElement extends BaseMessage
{
    private int value;

    public IntElement(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }
}
