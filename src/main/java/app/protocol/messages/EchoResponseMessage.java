/*
 * Defines the keep-alive response message, which carries no elements. The empty static set goes to
 * the base constructor, createContext yields a bare EchoResponse, and encodeElements writes
 * nothing and reports a length of 0.
 */
package app.protocol.messages;

import app.log.model.EchoResponse;
import app.log.model.ElementCodecFactory;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Echo Response, the answer to the keep-alive; it carries no elements.
 */
public final class EchoResponseMessage extends Message {
    private static Set expectedTypes = new HashSet();

    protected EchoResponseMessage(ElementCodecFactory mapperFactory) {
        super(MessageType.ECHO_RESPONSE, expectedTypes, mapperFactory);
    }

    @Override
    protected final app.log.model.Message createContext() {
        return new EchoResponse();
    }

    @Override
    protected final int encodeElements(app.log.model.Message ctx) {
        return 0;
    }
}
