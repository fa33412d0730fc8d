/*
 * Reply handler whose reply, timeout and error callbacks all do nothing, so every outcome is
 * discarded.
 */
package net.norsavex.nmsp;

import app.log.model.Message;
import app.locp.session.ReplyHandler;

public final class NoOpHandler extends ReplyHandler {
    @Override
    protected final void handleReply(Message message) {

    }

    @Override
    protected final void handleTimeout(int sequenceNumber) {

    }

    @Override
    protected final void handleError(String reason) {

    }
}
