package app.log.model;

/**
 * Request carrying an AP's macAddress with its scope, band capabilities, channel, power as a
 * ShortValueElement, and rates. Every field is null until set. Only getters and setters are
 * defined here; equals, hashCode and toString are not overridden.
 */
public final class SubscribeRequestBody extends RequestMessage
{
    private String macAddress;

    private CategoryScope info;

    private LocationSettings capabilities;

    private UpdateOptions channel;

    private ShortValueElement power;

    private PortConnection rates;

    public final LocationSettings getCapabilities()
    {
        return capabilities;
    }

    public final void setCapabilities(LocationSettings value)
    {
        capabilities = value;
    }

    public final String getMacAddress()
    {
        return macAddress;
    }

    public final void setMacAddress(String value)
    {
        macAddress = value;
    }

    public final UpdateOptions getChannel()
    {
        return channel;
    }

    public final void setChannel(UpdateOptions value)
    {
        channel = value;
    }

    public final ShortValueElement getPower()
    {
        return power;
    }

    public final void setPower(ShortValueElement value)
    {
        power = value;
    }

    public final PortConnection getRates()
    {
        return rates;
    }

    public final void setRates(PortConnection value)
    {
        rates = value;
    }

    public final CategoryScope getInfo()
    {
        return info;
    }

    public final void setInfo(CategoryScope value)
    {
        info = value;
    }
}
