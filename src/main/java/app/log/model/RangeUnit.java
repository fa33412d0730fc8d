package app.log.model;

/**
 * Code 0 is POINT_ONE_METER and 1 is POINT_FIVE_METER; fromCode returns null for any other code.
 */
public enum RangeUnit
{
    POINT_ONE_METER(0),
    POINT_FIVE_METER(1);

    private int code;

    private RangeUnit(int code)
    {
        this.code = code;
    }

    public static RangeUnit fromCode(int code)
    {
        for (RangeUnit e : values())
            if (e.code == code) return e;

        return null;
    }
}
