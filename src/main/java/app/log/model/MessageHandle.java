/*
 * Abstract handle base; its constructor takes a Message but stores nothing.
 */
package app.log.model;

public abstract class MessageHandle {

    protected MessageHandle( Message message ) {}

}
