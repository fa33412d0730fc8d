/*
 * Base for requests that fixes the category to REQUEST for every subclass.
 */
package app.log.model;

public abstract class RequestMessage extends Message {

    public RequestMessage() {
        super( MessageCategory.REQUEST );
    }

}
