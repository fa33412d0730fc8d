package app.protocol.messages;

import app.log.model.ApHandoverSetupResponse;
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
    protected HandoverSetupResponse(ElementCodecFactory mapperFactory) {
        super(MessageType.APHANDOVER_SETUP_RESPONSE, mapperFactory);
    }

    /**
     * Creates an instance of ApHandoverSetupResponse class and captures its properties
     * from the internally loaded collection of element encoders.
     *
     * @return Message returns ApHandoverSetupResponse
     */
    @Override
    protected final Message createContext() {
        // Decoding yields an ApHandoverSetupResponse and encodeElements casts its context to one,
        // so callers must pass an ApHandoverSetupResponse or get a ClassCastException.
        return assemble(new ApHandoverSetupResponse());
    }

    /**
     * Encodes external serializable elements into internal element
     * codec instances.
     *
     */
    @Override
    protected final int encodeElements(Message ctx) {
        return measure((ApHandoverSetupResponse) ctx);
    }
}
