package app.log.model;

/**
 * Battery status: range and percent codes, the days remaining (level), the battery age
 * (duration) and a count.
 */
public final class BatteryStatus extends BaseMessage
{
    private DutyCycleRange range;
    private DutyCyclePercent percent;
    private int level;
    private long duration;
    private int count;

    public final DutyCycleRange getRange()
    {
        return range;
    }

    public final void setRange(DutyCycleRange range)
    {
        this.range = range;
    }

    public final DutyCyclePercent getPercent()
    {
        return percent;
    }

    public final void setPercent(DutyCyclePercent percent)
    {
        this.percent = percent;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    public final long getDuration()
    {
        return duration;
    }

    public final void setDuration(long duration)
    {
        this.duration = duration;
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
