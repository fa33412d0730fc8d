/*
 * Subscribe request that names a device by MAC address and carries its CategoryScope, location
 * settings, update options, a short-valued element and a port connection. Every field is null
 * until set, and setters store what they are given without checks.
 */
package app.log.model;

public final class SubscribeRequestBody extends RequestMessage
{
    private String macAddress;

    /**
     * Same CategoryScope type that StatisticsRequestBody holds as info, so one scope value can
     * fill both requests.
     */
    private CategoryScope category;

    private LocationSettings locationDescriptor;

    private UpdateOptions updateOptions;

    /**
     * Same ShortValueElement type as the token field of SubscribeResponseBody, so a value read
     * from a response can be set here directly.
     */
    private ShortValueElement ccxToken;

    private PortConnection portConnection;

    public final LocationSettings getLocationDescriptor()
    {
        return locationDescriptor;
    }

    public final void setLocationDescriptor(LocationSettings value)
    {
        locationDescriptor = value;
    }

    public final String getMacAddress()
    {
        return macAddress;
    }

    public final void setMacAddress(String value)
    {
        macAddress = value;
    }

    public final UpdateOptions getUpdateOptions()
    {
        return updateOptions;
    }

    public final void setUpdateOptions(UpdateOptions value)
    {
        updateOptions = value;
    }

    public final ShortValueElement getCcxToken()
    {
        return ccxToken;
    }

    public final void setCcxToken(ShortValueElement value)
    {
        ccxToken = value;
    }

    public final PortConnection getPortConnection()
    {
        return portConnection;
    }

    public final void setPortConnection(PortConnection value)
    {
        portConnection = value;
    }

    public final CategoryScope getCategory()
    {
        return category;
    }

    public final void setCategory(CategoryScope value)
    {
        category = value;
    }
}
