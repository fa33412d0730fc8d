package app.log.model;

public final class AttachmentFlags extends FlaggedElement
{
    public AttachmentFlags()
    {
        super(MessageType2.ATTACHMENT);
    }
}
