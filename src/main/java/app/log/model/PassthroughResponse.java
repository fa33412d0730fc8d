/*
 * A response carrying raw bytes by reference; kind has no setter, so it stays
 * PASSTHROUGH_RESPONSE.
 */
package app.log.model;

import app.message.MessageType;

public final class PassthroughResponse extends ResponseMessage {

    private MessageType kind = MessageType.PASSTHROUGH_RESPONSE;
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
