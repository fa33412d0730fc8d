package app.log.model;

/**
 * The 3-bit range code of a battery status. The codes have no names, so every code is kept as it came.
 */
public final class DutyCycleRange
{
    private int code;

    private DutyCycleRange(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static DutyCycleRange fromCode(int code)
    {
        return new DutyCycleRange(code);
    }
}
