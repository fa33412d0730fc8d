/*
 * Passes ServiceType.COMMON to the FlaggedElement constructor and adds nothing else.
 */
package app.log.model;

public final class CommonFlags extends FlaggedElement
{
    public CommonFlags()
    {
        super(ServiceType.COMMON);
    }
}
