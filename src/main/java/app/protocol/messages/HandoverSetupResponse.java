package app.protocol.messages;

import app.log.model.ApRecord2;
import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.message.MessageType;

/**
 * AP Handover Setup Response Message
 */
public final class HandoverSetupResponse extends EntryReportMessage {
    /**
     * Constructor of message implementation
     *
     */
    protected HandoverSetupResponse(ElementCodecFactory log) {
        super(MessageType.APHANDOVER_SETUP_RESPONSE, log);
    }

    /**
     * Creates an instance of ApRecord2 class and captures its properties
     * from the internally loaded collection of element encoders.
     *
     * @return Message returns ApRecord2
     */
    @Override
    protected final Message createContext() {
        // Decoding yields an ApRecord2 and encodeElements casts its context to one, so callers
        // must pass an ApRecord2 or get a ClassCastException.
        return (ApRecord2) assemble(new ApRecord2());
    }

    /**
     * Encodes external serializable elements into internal element
     * codec instances.
     *
     */
    @Override
    protected final int encodeElements(Message ctx) {
        return measure((ApRecord2) ctx);
    }
}
