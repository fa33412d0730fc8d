/*
 * An element value holding one byte, set only by the constructor.
 */
package app.log.model;

public final class CcxDetails extends BaseMessage
{
    private byte value;

    public CcxDetails(byte value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return value;
    }
}
