package app.log.model;

/**
 * One AP reading of an RSSI element: name is the AP MAC, kind the interface slot, priority the
 * antenna, count the RSSI and limit the timestamp. A cached kind of -1 means none is set.
 */
public final class RssiMeasurement
{
    private String name;
    private byte kind;
    private byte cachedKind = -1;
    private byte priority;
    private int count;
    private int limit;

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final byte getKind()
    {
        return kind;
    }

    public final void setKind(byte kind)
    {
        this.kind = kind;
    }

    public final void setCachedKind(byte cachedKind)
    {
        this.cachedKind = cachedKind;
    }

    public final byte getEffectiveKind()
    {
        return cachedKind;
    }

    public final byte getPriority()
    {
        return priority;
    }

    public final void setPriority(byte priority)
    {
        this.priority = priority;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final int getLimit()
    {
        return limit;
    }

    public final void setLimit(int limit)
    {
        this.limit = limit;
    }
}
