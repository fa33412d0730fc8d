package app.log.model;

/**
 * Subscribe response holding a macAddress, a SubscribeResult and a power value, all null until set.
 */
public final class SubscribeResponseBody extends ResponseMessage
{
    private String macAddress;

    private SubscribeResult flag;

    private ShortValueElement power;

    public final SubscribeResult getFlag()
    {
        return flag;
    }

    public final void setFlag(SubscribeResult value)
    {
        flag = value;
    }

    public final String getMacAddress()
    {
        return macAddress;
    }

    public final void setMacAddress(String value)
    {
        macAddress = value;
    }

    public final ShortValueElement getPower()
    {
        return power;
    }

    public final void setPower(ShortValueElement value)
    {
        power = value;
    }
}
