package app.log.model;

public final class IdsServiceSubscription extends FlaggedElement
{
    public IdsServiceSubscription()
    {
        super(ServiceType.IDS);
    }
}
