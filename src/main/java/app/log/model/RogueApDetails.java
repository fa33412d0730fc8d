/*
 * A mutable record of one rogue access point's state, filled through setters and read back
 * unchanged, with no checks between fields.
 */
package app.log.model;

/**
 * Details of one rogue AP. The int fields read 0 until set, so 0 cannot tell an unset value from a
 * real zero.
 */
public final class RogueApDetails extends BaseMessage {

    private int nodeId;
    /**
     * active reads false until set, so an unset value looks like an explicit false.
     */
    private boolean active;
    /**
     * Can hold a ThreatState constant, or an UnknownThreatState returned by ThreatState.fromCode
     * for an unmatched code.
     */
    private ThreatCode threatState;
    /**
     * networkType and kind are references that stay null until set.
     */
    private NetworkType networkType;
    private RogueDeviceKind kind;
    /**
     * priority, severity and hopCount are independent ints with no range check.
     */
    private int priority;
    private int severity;
    private int hopCount;
    /**
     * label is stored as given and may stay null.
     */
    private String label;

    public final boolean getActive() {
        return active;
    }

    public final void setActive( boolean value ) {
        this.active = value;
    }

    public final ThreatCode getThreatState() {
        return threatState;
    }

    public final void setThreatState( ThreatCode value ) {
        this.threatState = value;
    }

    public final NetworkType getNetworkType() {
        return networkType;
    }

    public final void setNetworkType( NetworkType value ) {
        this.networkType = value;
    }

    public final RogueDeviceKind getKind() {
        return kind;
    }

    public final void setKind( RogueDeviceKind value ) {
        this.kind = value;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority( int value ) {
        this.priority = value;
    }

    public final int getSeverity() {
        return severity;
    }

    public final void setSeverity( int value ) {
        this.severity = value;
    }

    public final int getHopCount() {
        return hopCount;
    }

    public final void setHopCount( int value ) {
        this.hopCount = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel( String value ) {
        this.label = value;
    }

    public final int getNodeId() {
        return nodeId;
    }

    public final void setNodeId( int value ) {
        this.nodeId = value;
    }

}
