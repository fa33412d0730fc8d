package app.protocol.messages;

import app.log.model.ApMonitorStatusRequest;
import app.log.model.ElementCodecFactory;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * AP Monitor Status Request carries no elements.
 *
 */
public final class StatusRequest extends Message {
    private static Set expectedTypes;

    static {
        // Left empty because this message carries no elements.
        expectedTypes = new HashSet();
    }

    /**
     * Constructor of message implementation
     *
     */
    protected StatusRequest(ElementCodecFactory mapperFactory) {
        super(MessageType.APMONITOR_STATUS_REQUEST, expectedTypes, mapperFactory);
    }

    /**
     * Defaults empty request
     *
     * @return app.log.model.Message returns instance of ApMonitorStatusRequest
     */
    @Override
    protected final app.log.model.Message createContext() {
        // There are no elements to read, so the context is always an empty request.
        return new ApMonitorStatusRequest();
    }

    /**
     * Encodes external serializable elements into internal element
     * codec instances; there are none.
     *
     * @return always 0
     */
    @Override
    protected final int encodeElements(app.log.model.Message ctx) {
        // Zero body length, and no element mappers are added.
        return 0;
    }
}
