/*
 * Flag word bound to the HANDOVER service; flags read 0 until setFlags.
 */
package app.log.model;

public final class HandoverFlags extends FlaggedElement
{
    public HandoverFlags()
    {
        super(ServiceType.HANDOVER);
    }
}
