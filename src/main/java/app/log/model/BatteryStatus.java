/*
 * Holds one battery status element in plain fields with no range checks. The two code wrappers
 * start null and the three numbers start at 0 until their setters run, so a reader cannot tell
 * "unset" from a stored 0.
 */
package app.log.model;

/**
 * Battery status: range and percent codes, the days remaining, the battery age and a count.
 */
public final class BatteryStatus extends BaseMessage
{
    private BatteryRange range;
    private BatteryPercent percent;
    private int daysRemaining;
    /**
     * A long, unlike the int fields beside it, so it can hold values that do not fit in an int.
     */
    private long age;
    /**
     * Stored and returned as given; no setter here derives or checks it.
     */
    private int count;

    public final BatteryRange getRange()
    {
        return range;
    }

    public final void setRange(BatteryRange range)
    {
        this.range = range;
    }

    public final BatteryPercent getPercent()
    {
        return percent;
    }

    public final void setPercent(BatteryPercent percent)
    {
        this.percent = percent;
    }

    public final int getDaysRemaining()
    {
        return daysRemaining;
    }

    public final void setDaysRemaining(int daysRemaining)
    {
        this.daysRemaining = daysRemaining;
    }

    public final long getAge()
    {
        return age;
    }

    public final void setAge(long age)
    {
        this.age = age;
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
