/*
 * Base for responses that fixes the category to RESPONSE for every subclass.
 */
package app.log.model;

public abstract class ResponseMessage extends Message {

    public ResponseMessage() {
        super( MessageCategory.RESPONSE );
    }

}
