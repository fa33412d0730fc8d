package app.log.model;

/**
 * The LOCATION_VALUE element: a flagged record, short-valued details, a payload and an int index.
 * The payload may be a FixedPayload, whose array is 32 bytes.
 */
public final class LocationValue extends BaseMessage {

    private FlaggedItem record;
    private ShortValueElement details;
    private Payload payload;
    private int index;

    public final FlaggedItem getRecord() {
        return record;
    }

    public final void setRecord( FlaggedItem record ) {
        this.record = record;
    }

    public final ShortValueElement getDetails() {
        return details;
    }

    public final void setDetails( ShortValueElement details ) {
        this.details = details;
    }

    public final Payload getPayload() {
        return payload;
    }

    public final void setPayload( Payload payload ) {
        this.payload = payload;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex( int index ) {
        this.index = index;
    }

}
