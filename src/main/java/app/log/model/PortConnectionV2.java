/*
 * A mutable link record like PortConnection, with a byte priority in place of the address string;
 * setters store values unchecked.
 */
package app.log.model;

/**
 * Same link fields as PortConnection plus a byte priority, but no address string. The int fields
 * read 0 until set.
 */
public final class PortConnectionV2 extends BaseMessage {

    private int channel;
    /**
     * speed is null until set, and also null when LinkSpeed.fromCode finds no match.
     */
    private LinkSpeed speed;
    private String name;
    /**
     * priority is a signed byte, so values above 127 read back negative; for example, (byte) 200
     * is -56.
     */
    private byte priority;
    /**
     * addressMode is kept even though there is no address field. It is null until set, and
     * AddressMode.fromCode gives null for codes other than 0 and 1.
     */
    private AddressMode addressMode;
    private int upstream;
    private int downstream;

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

    public final byte getPriority() {
        return priority;
    }

    public final void setPriority( byte priority ) {
        this.priority = priority;
    }

    public final AddressMode getAddressMode() {
        return addressMode;
    }

    public final void setAddressMode( AddressMode addressMode ) {
        this.addressMode = addressMode;
    }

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

}
