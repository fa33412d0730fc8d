/*
 * A request carrying raw bytes by reference; kind has no setter, so it stays PASSTHROUGH_REQUEST.
 */
package app.log.model;

import app.message.MessageType;

public final class PassthroughRequest extends RequestMessage {

    private MessageType kind = MessageType.PASSTHROUGH_REQUEST;
    private byte[] data;

    public final MessageType getKind() {
        return kind;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData( byte[] data ) {
        this.data = data;
    }

}
