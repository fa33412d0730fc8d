package app.log.model;

public final class HandoverServiceSubscription extends FlaggedElement
{
    public HandoverServiceSubscription()
    {
        super(ServiceType.HANDOVER);
    }
}
