package app.log.model;

import java.util.Set;

public final class MeasurementOptions extends BaseMessage {

    /**
     * Raw set stored by reference, e.g. the result of MeasurementOption.fromMask.
     */
    private Set flags;

    public final Set getFlags() {
        return flags;
    }

    public final void setFlags( Set flags ) {
        this.flags = flags;
    }

}
