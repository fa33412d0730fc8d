/*
 * Two independent boolean flags, each reading false until set, with no rule linking them.
 */
package app.log.model;

public final class MsapServiceCapability extends BaseMessage {

    private boolean firstFlag;
    private boolean secondFlag;

    public final boolean getFirstFlag() {
        return firstFlag;
    }

    public final void setFirstFlag( boolean value ) {
        this.firstFlag = value;
    }

    public final boolean getSecondFlag() {
        return secondFlag;
    }

    public final void setSecondFlag( boolean value ) {
        this.secondFlag = value;
    }

}
