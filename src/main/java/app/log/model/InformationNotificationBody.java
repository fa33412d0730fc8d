package app.log.model;

import java.util.List;

/**
 * Information notification with a header, a target and a list of entries.
 */
public final class InformationNotificationBody extends NotificationMessage {

    /**
     * getSource holds the header and getTarget the target. The entries list is kept by reference,
     * so later changes by the caller show through getEntries.
     */
    private MessageHeader getSource;
    private IntValueElement getTarget;
    private List entries;

    public final MessageHeader getSource() {
        return getSource;
    }

    public final void setSource(MessageHeader source) {
        this.getSource = source;
    }

    public final IntValueElement getTarget() {
        return getTarget;
    }

    public final void setTarget(IntValueElement target) {
        this.getTarget = target;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }
}
