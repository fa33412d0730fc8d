/*
 * Converts a URL_DETAIL element between its body and a UrlDetail. readBody keeps a bounded view of
 * the body for createValue, which reads the id and then the four length-prefixed strings through
 * readString. computeLength encodes the whole body into elementData ahead of time, which lets it
 * report the exact size. writeBody then copies that buffer, so each pair must run in that order on
 * one instance.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.BaseMessage;
import app.log.model.UrlDetail;
import app.message.ElementCodec;
import app.message.ElementType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Codec for URL_DETAIL: the id (4), then name, description, address and location, each as a
 * 2-byte length and that many UTF-8 bytes. A null string is written as an empty one.
 */
public class UrlDetailElement extends ElementCodec {

    private ByteBuffer elementData;

    public UrlDetailElement() {
        super(ElementType.URL_DETAIL);
    }

    @Override
    protected final void readBody(ByteBuffer buffer) {
        int bfrLength;
        // The id and four string lengths.
        if ((bfrLength = getBodyLength()) < 12) {
            LogFacade.info("Not enough data for element(elmtType,avail,buffer)",
                elementType, bfrLength, new ByteBufferDump(null, buffer));
            throw new IllegalArgumentException("Not enough data for element: " + elementType +
                " available: " + bfrLength);
        }

        this.elementData = buffer.slice();
        this.elementData.limit(bfrLength);
        // The outer buffer moves past the whole declared body, even if the strings inside end
        // sooner.
        buffer.position(buffer.position() + bfrLength);
    }

    @Override
    protected final BaseMessage createValue() {
        final UrlDetail detail = new UrlDetail();
        detail.setId(this.elementData.getInt());
        detail.setName(readString());
        detail.setDescription(readString());
        detail.setAddress(readString());
        detail.setLocation(readString());
        return detail;
    }

    private String readString() {
        // The prefix is read unsigned, so 0xFFFF means 65535 bytes. A prefix longer than the bytes
        // left in the slice makes get throw BufferUnderflowException.
        byte[] bytes = new byte[this.elementData.getShort() & 0xffff];
        this.elementData.get(bytes);
        // A zero-length prefix gives an empty string, never null.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    protected final int computeLength(BaseMessage message) {
        final UrlDetail detail = (UrlDetail) message;
        final byte[][] strings = {bytesOf(detail.getName()), bytesOf(detail.getDescription()),
            bytesOf(detail.getAddress()), bytesOf(detail.getLocation())};

        // Worked example: name "ab" with the other three null gives 4 + (2 + 2) + 3 × 2 = 14
        // bytes.
        int length = 4;
        for (byte[] s : strings) {
            length += 2 + s.length;
        }
        this.elementData = ByteBuffer.allocate(length);
        this.elementData.putInt(detail.getId());
        for (byte[] s : strings) {
            // readString reads this prefix back unsigned, so lengths up to 65535 round-trip.
            this.elementData.putShort((short) s.length);
            this.elementData.put(s);
        }
        this.elementData.flip();
        return this.elementData.remaining();
    }

    private static byte[] bytesOf(String s) {
        // Because null becomes an empty array, a null field decodes as "" rather than null.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected final void writeBody(ByteBuffer buffer) {
        // The space needed is the whole prepared body, which varies with the string lengths, not a
        // fixed size.
        assert buffer.remaining() >= this.elementData.remaining() : "Buffer Overflow - not enough space to write message element";
        buffer.put(this.elementData);
    }
}
