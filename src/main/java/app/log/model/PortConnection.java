/*
 * A mutable record of one link's settings. Each field is set and read on its own, with no checks
 * between fields. The ints read 0 and the references null until they are set.
 */
package app.log.model;

/**
 * One link: channel, speed, name, addressing mode, upstream and downstream ints and an address
 * string. Unlike PortConnectionV2 it has no priority.
 */
public final class PortConnection extends BaseMessage {

    private int channel;
    /**
     * speed and addressMode also end up null when LinkSpeed.fromCode or AddressMode.fromCode finds
     * no match.
     */
    private LinkSpeed speed;
    private String name;
    private AddressMode addressMode;
    private int upstream;
    private int downstream;
    /**
     * Nothing checks whether the address form agrees with addressMode.
     */
    private String address;

    /**
     * The channel is stored as given; no range is enforced.
     */
    public final int getChannel() {
        return channel;
    }

    public final void setChannel( int channel ) {
        this.channel = channel;
    }

    public final LinkSpeed getSpeed() {
        return speed;
    }

    public final void setSpeed( LinkSpeed speed ) {
        this.speed = speed;
    }

    public final String getName() {
        return name;
    }

    public final void setName( String name ) {
        this.name = name;
    }

    public final AddressMode getAddressMode() {
        return addressMode;
    }

    public final void setAddressMode( AddressMode addressMode ) {
        this.addressMode = addressMode;
    }

    /**
     * upstream and downstream are independent ints, and neither is checked against speed.
     */
    public final int getUpstream() {
        return upstream;
    }

    public final void setUpstream( int upstream ) {
        this.upstream = upstream;
    }

    public final int getDownstream() {
        return downstream;
    }

    public final void setDownstream( int downstream ) {
        this.downstream = downstream;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress( String address ) {
        this.address = address;
    }

}
