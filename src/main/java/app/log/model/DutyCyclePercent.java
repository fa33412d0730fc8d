package app.log.model;

/**
 * The 4-bit percent code of a battery status. The codes have no names, so every code is kept as it came.
 */
public final class DutyCyclePercent
{
    private int code;

    private DutyCyclePercent(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static DutyCyclePercent fromCode(int code)
    {
        return new DutyCyclePercent(code);
    }
}
