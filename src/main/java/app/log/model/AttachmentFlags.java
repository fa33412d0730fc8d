/*
 * Passes ServiceType.ATTACHMENT to the FlaggedElement constructor and adds nothing else.
 */
package app.log.model;

public final class AttachmentFlags extends FlaggedElement
{
    public AttachmentFlags()
    {
        super(ServiceType.ATTACHMENT);
    }
}
