/*
 * Wraps a probe type fixed at construction; there is no setter, so a new instance is needed to
 * change it.
 */
package app.log.model;

public final class ProbeConfig extends BaseMessage {

    private ProbeType probeType;

    public ProbeConfig( ProbeType probeType ) {
        this.probeType = probeType;
    }

    public final ProbeType getProbeType() {
        return probeType;
    }

}
