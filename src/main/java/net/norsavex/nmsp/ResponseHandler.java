/*
 * Adapts the ReplyHandler callbacks for one request: a reply goes to the event translator together
 * with the inherited connection field, while a timeout or an error is only printed with that
 * connection's endpoint key.
 */
package net.norsavex.nmsp;

import a.a.c.kafka.KafkaPublisher;
import app.locp.session.ReplyHandler;
import app.log.model.Message;

/**
 * Hands each reply, with the connection it came on, to the translator.
 */
public final class ResponseHandler extends ReplyHandler {

    private final KafkaPublisher publisher;
    private final NmspEventTranslator translator;

    public ResponseHandler(KafkaPublisher publisher, NmspEventTranslator translator) {
        this.publisher = publisher;
        this.translator = translator;
    }

    @Override
    protected final void handleReply(Message message) {
        translator.handle(connection, message);
    }

    @Override
    protected final void handleTimeout(int sequenceNumber) {
        // Only a line is printed; nothing reaches the translator for this request.
        System.out.println("No reply from " + connection.getKey() + " (sequence " + sequenceNumber + ")");
    }

    @Override
    protected final void handleError(String reason) {
        System.out.println("Request to " + connection.getKey() + " failed: " + reason);
    }
}
