/*
 * Maps a client tracking clear response to and from a ClearAckMessage, leaving the element work to
 * assemble and measure from the EntryReportMessage superclass.
 */
package app.protocol.messages;

import app.log.model.ClearAckMessage;
import app.log.model.ElementCodecFactory;
import app.log.model.Message;
import app.message.MessageType;

/**
 * Client Tracking Clear Response, read and written as a generic response.
 */
public final class ClientTrackingClearResponse extends EntryReportMessage {

	protected ClientTrackingClearResponse(ElementCodecFactory mapperFactory) {
		super(MessageType.CLIENT_TRACKING_CLEAR_RESPONSE, mapperFactory);
	}

	@Override
	protected final Message createContext() {
		// A fresh ClearAckMessage is passed to assemble, whose result is returned as the decoded
		// body.
		return assemble(new ClearAckMessage());
	}

	@Override
	protected final int encodeElements(Message context) {
		return measure((ClearAckMessage) context);
	}
}
