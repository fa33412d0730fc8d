/*
 * Flag word bound to the IDS service; flags read 0 until setFlags.
 */
package app.log.model;

public final class IdsFlags extends FlaggedElement
{
    public IdsFlags()
    {
        super(ServiceType.IDS);
    }
}
