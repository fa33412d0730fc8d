/*
 * Converts between log-model messages and byte buffers by delegating to codec objects created by a
 * MessageFactory. Encoding finds the message type from the object's class, sizes a buffer from the
 * codec's result, writes into it and flips it. Decoding reads a two-byte big-endian id without
 * moving the position and resolves it to a type. That type's own codec decodes the buffer, unless
 * the type is in the pass-through set, in which case a generic codec chosen by category does. The
 * pass-through and logged sets are fixed at construction from the productMode system property.
 */
package app.protocol.messages;

import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.log.model.Message;
import app.logging.ConsoleLogger;
import app.message.MessageCodec;
import app.message.MessageType;

import java.nio.ByteBuffer;
import java.util.HashSet;

public final class MessageMarshaller implements MessageCodec {

    private MessageFactory codecs = new MessageFactory();
    /**
     * Empty unless the product mode is "mse", so by default every type is decoded with its own
     * codec.
     */
    private HashSet<MessageType> passThroughIds = new HashSet<MessageType>();
    private HashSet<MessageType> loggedIds = new HashSet<MessageType>();

    public MessageMarshaller() {
        // The comparison ignores case, and an absent property defaults to "Location Server", which
        // leaves both sets empty.
        if ("mse".equalsIgnoreCase(System.getProperty("productMode", "Location Server"))) {
            HashSet<MessageType> passThrough = new HashSet<MessageType>();
            HashSet<MessageType> logged = new HashSet<MessageType>();
            passThrough.addAll(MessageTypeRegistry.getSupportedTypes());
            logged.addAll(MessageTypeRegistry.getSupportedTypes());
            logged.addAll(NotificationTypes.getTypes());
            passThroughIds = passThrough;
            loggedIds = logged;
        }
    }

    @Override
    public final ByteBuffer encode(Message message) {
        // The concrete model class is mapped to its MessageType, and the factory supplies the
        // matching codec.
        app.message.Message msg = codecs.createMessage(MessageFactory.typesByClass.get(message.getClass()));
        // The codec reports the byte size it needs, so the buffer is allocated to exactly that
        // size.
        int size = msg.encode(message);
        ByteBuffer buffer = ByteBuffer.allocate(size);
        msg.writeTo(buffer);
        // Flipping sets the limit to the bytes written and the position to zero, so the caller
        // reads from the start.
        buffer.flip();
        return buffer;
    }

    @Override
    public final Message decode(ByteBuffer buffer) {
        // At least four bytes are required; with fewer, a dump is logged and an exception is
        // thrown.
        if (buffer.remaining() < 4) {
            LogFacade.info(new ByteBufferDump("Not enough data in unmarshal expecting at least 4 remaining", buffer));
            throw new IllegalArgumentException("Not enough data in unmarshal expecting at least 4 but got " + buffer.remaining());
        }
        // Absolute gets leave the position alone, so readFrom still sees the id bytes. For
        // example, 0x01 0x2C gives (1 << 8) | 44 = 300.
        int idHigh = (buffer.get(buffer.position()) & 0xFF);
        int idLow = (buffer.get(buffer.position() + 1) & 0xFF);
        int msgId = (idHigh << 8) | idLow;

        LogFacade.warn("unmarshal payload msgId: ", msgId);

        MessageType messageType = MessageType.fromId(msgId);
        // An unknown id is only logged, and decoding continues with a null type.
        if (messageType == null) {
            LogFacade.info("Message Mapper not found for (msgId,buffer): ", msgId, new ByteBufferDump(null, buffer));
        }

        app.message.Message msg = codecs.createMessage(messageType);
        Message outMsg = null;

        try {
            if (!passThroughIds.contains(messageType)) {
                msg.readFrom(buffer);
                outMsg = msg.decode();
            } else {
                ConsoleLogger.getInstance().traceWithLevel(128, "Assigning PassThrough for Message Id: " + messageType);

                /*
                 * Assigning PASSTHROUGH message categories
                 */
                switch (messageType.getCategory()) {
                    // The type-specific codec is replaced by the generic pass-through codec for
                    // its category.
                    case REQUEST: {
                        msg = codecs.createMessage(MessageType.PASSTHROUGH_REQUEST);
                        break;
                    }
                    case RESPONSE: {
                        msg = codecs.createMessage(MessageType.PASSTHROUGH_RESPONSE);
                        break;
                    }
                    case NOTIFICATION: {
                        msg = codecs.createMessage(MessageType.PASSTHROUGH_NOTIFICATION);
                        break;
                    }
                    // Any other category keeps the type-specific codec created earlier.
                    default:
                        break;
                }

                msg.readFrom(buffer);
                outMsg = msg.decode();
                if (outMsg != null) {
                    buffer.array();
                }
            }

            if (!loggedIds.contains(messageType) && outMsg != null) {
                buffer.array();
            }

            return outMsg;
        } catch (Throwable e) {
            // Any failure, errors included, is logged with the type and a buffer dump, then
            // rethrown unchanged.
            LogFacade.info("Unmarshal Error (messageId,buffer)", messageType, new ByteBufferDump(null, buffer));
            throw e;
        }
    }
}
