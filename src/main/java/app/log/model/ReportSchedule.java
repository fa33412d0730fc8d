/*
 * Two pairs of level and offset, one primary and one secondary, stored as byte and short with no
 * checks.
 */
package app.log.model;

public final class ReportSchedule extends BaseMessage {

    /**
     * Levels are signed bytes from -128 to 127, and offsets are signed shorts from -32768 to
     * 32767, so larger values cast in by callers arrive wrapped.
     */
    private byte primaryLevel;
    private short primaryOffset;
    private byte secondaryLevel;
    private short secondaryOffset;

    public final byte getPrimaryLevel() {
        return primaryLevel;
    }

    public final void setPrimaryLevel( byte level ) {
        this.primaryLevel = level;
    }

    public final short getPrimaryOffset() {
        return primaryOffset;
    }

    public final void setPrimaryOffset( short offset ) {
        this.primaryOffset = offset;
    }

    public final byte getSecondaryLevel() {
        return secondaryLevel;
    }

    public final void setSecondaryLevel( byte level ) {
        this.secondaryLevel = level;
    }

    public final short getSecondaryOffset() {
        return secondaryOffset;
    }

    public final void setSecondaryOffset( short offset ) {
        this.secondaryOffset = offset;
    }

}
