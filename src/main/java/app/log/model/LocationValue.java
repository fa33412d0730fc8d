package app.log.model;

/**
 * The LOCATION_VALUE element: a flagged record, short-valued details, a payload and an int index.
 * The payload may be a FixedPayload, whose array is 32 bytes.
 */
public final class LocationValue extends BaseMessage {

    private FlaggedItem flags;
    private ShortValueElement token;
    private Payload payload;
    private int timestamp;

    public final FlaggedItem getFlags() {
        return flags;
    }

    public final void setFlags( FlaggedItem flags ) {
        this.flags = flags;
    }

    public final ShortValueElement getToken() {
        return token;
    }

    public final void setToken( ShortValueElement token ) {
        this.token = token;
    }

    public final Payload getPayload() {
        return payload;
    }

    public final void setPayload( Payload payload ) {
        this.payload = payload;
    }

    public final int getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp( int timestamp ) {
        this.timestamp = timestamp;
    }

}
