package app.log.model;

/**
 * Subscribe response holding a macAddress, a SubscribeResult and a power value, all null until set.
 */
public final class SubscribeResponseBody extends ResponseMessage
{
    private String macAddress;

    private SubscribeResult result;

    private ShortValueElement token;

    public final SubscribeResult getResult()
    {
        return result;
    }

    public final void setResult(SubscribeResult value)
    {
        result = value;
    }

    public final String getMacAddress()
    {
        return macAddress;
    }

    public final void setMacAddress(String value)
    {
        macAddress = value;
    }

    public final ShortValueElement getToken()
    {
        return token;
    }

    public final void setToken(ShortValueElement value)
    {
        token = value;
    }
}
