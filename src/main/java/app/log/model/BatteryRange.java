package app.log.model;

/**
 * The 3-bit range code of a battery status. The codes have no names, so every code is kept as it came.
 */
public final class BatteryRange
{
    private int code;

    private BatteryRange(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static BatteryRange fromCode(int code)
    {
        return new BatteryRange(code);
    }
}
