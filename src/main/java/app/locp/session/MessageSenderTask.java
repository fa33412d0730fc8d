/*
 * Runnable that sends one PendingPacket. It assigns or reuses a sequence number, encodes the
 * message with the codec registered under 0, and hands the bytes to LocpTransportService with a
 * priority byte. For a request it also registers and schedules a RequestRetryTimeoutTask on the
 * sender's timer. Failures are reported to the packet's ReplyHandler through processError, and a
 * failed request send releases its sequence number. The sender's terminated flag, timer and
 * settings are read from MessageSender.
 */
package app.locp.session;

import a.a.b.config.ConfigSetting;
import a.a.b.config.DefaultSettings;
import app.channel.dispatch.LocpTransportService;
import app.core.ObjectDumper;
import app.core.SystemProperties;
import app.log.LogFacade;
import app.log.model.Message;
import app.log.model.MessageCategory;
import app.message.CodecRegistry;
import app.message.MessageCodec;
import app.message.MessageContext;

import java.nio.ByteBuffer;

final class MessageSenderTask implements Runnable {
    private PendingPacket pending;
    /**
     * Tied to MessageSender's assertion status, so the RESPONSE context check below runs only when
     * assertions are enabled for that class.
     */
    private static boolean assertionsDisabled = !MessageSender.class.desiredAssertionStatus();

    public MessageSenderTask(MessageSender sender, PendingPacket pending) {
        this.sender = sender;
        this.pending = pending;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final void run() {
        boolean sent = false;
        // A packet taken after the sender stopped is dropped without calling its handler.
        if (this.sender.terminated) {
            LogFacade.warn("LocpMessageSender.ProcessingTask.run: returning - Terminated");
            return;
        }
        Connection connection = this.pending.connection;
        Message message = this.pending.getMessage();
        ReplyHandler replyHandler = this.pending.replyHandler;
        MessageContext msgContext = null;
        Throwable error = null;
        int messageId = -1;
        try {
            try {
                if (SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG)) {
                    LogFacade.warn("Processing Locp Packet(target,message)", this.pending.connection.getKey(), this.pending.getDescription());
                }
                switch (this.pending.getType()) {
                    case REQUEST:
                    case NOTIFICATION:
                        // Both kinds take a fresh number from the connection, and the flag passed
                        // is true only for a REQUEST; a negative result means no number is free
                        // and leads to the error path below.
                        messageId = connection.nextSequenceNumber(replyHandler, this.pending.getType() == MessageCategory.REQUEST);
                        if (messageId >= 0) {
                            msgContext = new MessageContext(message);
                            msgContext.setMessageId(messageId);
                            message.setHandle(msgContext);
                            break;
                        }
                        break;
                    case RESPONSE:
                        // A response takes no new number; it reuses the id held in the
                        // MessageContext already attached to the message.
                        msgContext = (MessageContext) message.getHandle();
                        if (!assertionsDisabled && msgContext == null) {
                            throw new AssertionError("The message context is null for RESPONSE");
                        }
                        messageId = msgContext.getMessageId();
                        break;
                    // Any other category leaves messageId at -1 and is refused below like an
                    // exhausted sequence.
                    default:
                        break;
                }
                // These returns are inside the try, so the finally still runs, but with error
                // unset only its debug log can fire.
                if (messageId < 0) {
                    LogFacade.debug("Failed to Send " + message.getType() + " - no more seqNum available (endPoint): ", connection.getKey());
                    if (replyHandler != null) {
                        replyHandler.processError("No more sequenceNumber available - target " + connection.getKey() + " may be not reachable");
                        return;
                    }
                    return;
                }
                CodecRegistry codecRegistry = CodecRegistry.getInstance();
                MessageCodec codec = codecRegistry.getCodec(0);
                ByteBuffer buffer;
                try {
                    LogFacade.warn("LocpMessageSender payload msgId: ", msgContext.getType());
                    buffer = codec.encode(message);
                } catch (Exception encodeError) {
                    // The connection is told to abort this message type before the exception is
                    // rethrown; the outer catch then reports it to the handler.
                    encodeError.printStackTrace();
                    connection.abort(msgContext.getType());
                    throw encodeError;
                }
                RequestRetryTimeoutTask timeoutTask = null;
                // Only requests get a retry timer, registered on the connection under their number
                // before the send; notifications and responses are sent once.
                if (message.getType() == MessageCategory.REQUEST) {
                    timeoutTask = new RequestRetryTimeoutTask(this.sender, messageId, this.pending, buffer);
                    connection.setRetryTask(messageId, timeoutTask);
                }
                LogFacade.warn("Sending Locp Packet(target,seqNum,message)", connection.getKey(), messageId, message.getClass().getSimpleName());
                // The priority byte is 7 minus the enum ordinal: the first constant sends as 7,
                // the second as 6, and so on.
                int bytesSent = LocpTransportService.send(connection, buffer, (byte) (7 - this.pending.priority.ordinal()));
                // A count of zero or less means the transport did not take the packet; the handler
                // is told here, because error stays null and the finally will not report it.
                if (bytesSent <= 0) {
                    if (replyHandler != null) {
                        replyHandler.processError("Send failed on transportService, bytesSent: " + bytesSent);
                    }
                    // Only a request holds a slot of its own; 0 is a valid sequence number.
                    if (messageId >= 0 && message.getType() == MessageCategory.REQUEST) {
                        connection.releaseSequence(messageId, false);
                        LogFacade.debug("Send failed, clearing the sequence number(endPoint.getkey(), seqNum ", connection.getKey(), messageId);
                    }
                    return;
                }
                // Set only after a positive send, so the debug log in the finally shows sent=false
                // for every earlier return.
                sent = true;
                long time = System.currentTimeMillis();
                connection.recordPacket(msgContext.getType(), bytesSent, time, Direction.OUT, 0);
                if (replyHandler != null) {
                    replyHandler.lastSent = time;
                }
                if (timeoutTask != null) {
                    // Stored in the shared RetryState before scheduling, so the timer thread sees
                    // the send time when the task fires.
                    timeoutTask.state.sentTime = time;
                    try {
                        // The delay is the settings' getPriority value taken as seconds; with 5,
                        // the first timeout fires 5000 ms after the send.
                        this.sender.timer.schedule(timeoutTask, ((DefaultSettings) this.sender.settingsRef.get()).getPriority() * 1000);
                    } catch (IllegalStateException e) {
                        if (!this.sender.terminated && !timeoutTask.cancelled.get()) {
                            LogFacade.info("timeoutTimer.schedule error(terminated,ackReceived,error)", Boolean.valueOf(this.sender.terminated), Boolean.valueOf(timeoutTask.cancelled.get()), e);
                            throw e;
                        }
                    }
                }
            } catch (Throwable sendError) {
                error = sendError;
                LogFacade.info("Error in Sending Locp Message (packet)", new ObjectDumper(this.pending, "LocpSessionPacket"));
                LogFacade.error("LocpMessageSender.ProcessingTask", "run", error);
            }
        } finally {
            if (error == null && SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG)) {
                LogFacade.warn("LocpMessageSender (msg-sent,seq-num,message): ", Boolean.valueOf(sent), messageId, new ObjectDumper(message, message.getClass().getSimpleName() + "-message-" + messageId));
            }
            // Any Throwable caught above, including a rethrown schedule error, reaches the handler
            // here as its toString text.
            if (error != null && replyHandler != null) {
                replyHandler.processError(error.toString());
            }
        }
    }

    private MessageSender sender;
}
