package app.protocol.messages;

import app.log.model.EmptyRequest;
import app.log.model.FrameHandler;
import app.message.Message;
import app.message.MessageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Echo Request, the session keep-alive; it carries no elements.
 */
public final class EchoRequestMessage extends Message {
    private static Set expectedTypes = new HashSet();

    protected EchoRequestMessage(FrameHandler frameHandler) {
        super(MessageType.ECHO_REQUEST, expectedTypes, frameHandler);
    }

    @Override
    protected final app.log.model.Message createContext() {
        return new EmptyRequest();
    }

    @Override
    protected final int encodeElements(app.log.model.Message ctx) {
        return 0;
    }
}
