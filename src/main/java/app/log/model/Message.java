/*
 * Base for messages. The category is fixed in the constructor, and the class also holds a settable
 * handle and a long timestamp. RequestMessage, ResponseMessage and NotificationMessage each pass
 * their category up, and type has no setter, so getType never changes after construction.
 */
package app.log.model;

public abstract class Message extends BaseRecord {

    private MessageCategory type;
    private MessageHandle handle;
    private long timestamp;

    // Constructor(s)

    public Message( MessageCategory type ) {
        this.type = type;
    }

    public final MessageCategory getType() {
        return this.type;
    }

    public final MessageHandle getHandle() {
        return handle;
    }

    public final void setHandle( MessageHandle handle ) {
        this.handle = handle;
    }

    public final long getTimeStamp() {
        return timestamp;
    }

    public final void setTimeStamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    // Object methods

    public String toString() {
        // Output looks like "{ Message type: REQUEST class: app.log.model.MsapGetRequestBody}".
        StringBuffer buf = new StringBuffer( "{ Message" );
        buf.append( " type: " );
        buf.append( this.type );
        buf.append( " class: " );
        // getName returns the runtime subclass, so each concrete message names itself.
        String className = this.getClass().getName();
        buf.append( className );
        buf.append( "}" );
        return buf.toString();
    }
}
