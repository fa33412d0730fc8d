package app.log.model;

/**
 * The 4-bit percent code of a battery status. The codes have no names, so every code is kept as it came.
 */
public final class BatteryPercent
{
    private int code;

    private BatteryPercent(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static BatteryPercent fromCode(int code)
    {
        return new BatteryPercent(code);
    }
}
