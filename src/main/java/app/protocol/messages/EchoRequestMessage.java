/*
 * Defines the keep-alive request message, which carries no elements. The empty static set goes to
 * the base constructor, createContext yields a bare EchoRequest, and encodeElements writes nothing
 * and reports a length of 0.
 */
package app.protocol.messages;

import app.log.model.EchoRequest;
import app.log.model.ElementCodecFactory;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Echo Request, the session keep-alive; it carries no elements.
 */
public final class EchoRequestMessage extends Message {
    private static Set expectedTypes = new HashSet();

    protected EchoRequestMessage(ElementCodecFactory mapperFactory) {
        super(MessageType.ECHO_REQUEST, expectedTypes, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext() {
        return new EchoRequest();
    }

    @Override
    protected final int encodeElements(app.log.model.Message ctx) {
        return 0;
    }
}
