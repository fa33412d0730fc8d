/*
 * Pairs a text label with an integer count; the label stays null and the count 0 until set, and
 * neither setter checks its input.
 */
package app.log.model;

/**
 * A MAC address label with a count.
 */
public final class Chokepoint extends BaseMessage
{
    private String label;
    private int count;

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }
}
