package app.log.model;

/**
 * IEEE 802.11 details of a station: its state, its protocol and the reason code of its last
 * association change. Each is null until set.
 */
public final class Ieee80211Details extends BaseMessage {

    private StationState state;
    private TypeCode protocol;
    private ReasonCode reason;

    public final StationState getState() {
        return state;
    }

    public final void setState(StationState state) {
        this.state = state;
    }

    public final TypeCode getProtocol() {
        return protocol;
    }

    public final void setProtocol(TypeCode protocol) {
        this.protocol = protocol;
    }

    public final ReasonCode getReason() {
        return reason;
    }

    public final void setReason(ReasonCode reason) {
        this.reason = reason;
    }
}
