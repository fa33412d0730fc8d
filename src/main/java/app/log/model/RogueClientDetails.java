/*
 * Holds one rogue client entry: a sequence number, a name, a containment state, a message kind and
 * two integer settings, threshold and interval. Nothing here checks that the values fit together.
 */
package app.log.model;

/**
 * One rogue client details entry; the setters store values as given, with no checks.
 */
public final class RogueClientDetails extends BaseMessage {

    /**
     * Starts at 0 and changes only through setSequence; nothing here assigns or increments it.
     */
    private int sequence;

    private String name;

    /** @see ContainmentState */
    private ContainmentState containmentState;

    /** @see RogueDeviceKind */
    private RogueDeviceKind messageKind;

    /**
     * threshold and interval are independent ints with no unit or range enforced here; both read 0
     * until set.
     */
    private int threshold;
    private int interval;

    public final String getName() {
        return name;
    }
    public final void setName(final String name) {
        this.name = name;
    }
    public final ContainmentState getContainmentState() {
        return containmentState;
    }
    /**
     * Accepts a ContainmentStateCode constant or an UnknownContainmentState from fromCode.
     */
    public final void setContainmentState(final ContainmentState containmentState) {
        this.containmentState = containmentState;
    }
    public final RogueDeviceKind getMessageKind() {
        return messageKind;
    }
    public final void setMessageKind(final RogueDeviceKind messageKind) {
        this.messageKind = messageKind;
    }
    public final int getThreshold() {
        return threshold;
    }
    public final void setThreshold(final int threshold) {
        this.threshold = threshold;
    }
    public final int getInterval() {
        return interval;
    }
    public final void setInterval(final int interval) {
        this.interval = interval;
    }
    public final int getSequence() {
        return sequence;
    }
    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
