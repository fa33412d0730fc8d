package app.log.model;

/**
 * The sample type code of a request info element. The codes have no names, so every code is kept
 * as it came.
 */
public final class SampleType implements SampleValue
{
    private int code;

    private SampleType(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static SampleType fromCode(int code)
    {
        return new SampleType(code);
    }
}
