/*
 * Handles one received packet on a pool thread. Fragmented packets are gathered into their
 * connection's fragment set until it is complete and are then joined into one packet. The first
 * two payload bytes then give the message id, and the codec chosen by the header version decodes
 * the message. Requests and notifications go to the receiver's delegate; a response goes to the
 * reply handler matched by its message id, or to the delegate when none is found. Decoded messages
 * other than passthrough notifications update session activity and connection statistics, and
 * every failure is logged rather than thrown.
 */
package app.locp.session;

import a.a.b.config.ConfigSetting;
import a.a.b.config.DefaultSettings;
import app.core.ObjectDumper;
import app.core.SystemProperties;
import app.logging.ConsoleLogger;
import app.log.ByteBufferDump;
import app.log.LogFacade;
import app.channel.dispatch.LocpPacket;
import app.channel.dispatch.LocpPacketHeader;
import app.message.CodecRegistry;
import app.message.MessageCodec;
import app.message.MessageContext;
import app.message.MessageType;
import app.log.model.Message;
import app.log.model.PassthroughNotification;
import locp.support.LogEntry;
import net.norsavex.nmsp.Alert;
import net.norsavex.nmsp.AlertType;
import net.norsavex.nmsp.SensorNode;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.SortedMap;

/**
 * Task element of LOCP Session
 **/
final class ProcessingTask implements Runnable
{
    private MessageReceiver receiver;
    private LocpPacket packet;

    public ProcessingTask(MessageReceiver receiver, LocpPacket packet)
    {
        this.receiver = receiver;
        this.packet = packet;
    }

    @Override
    public final void run()
    {
        // Tasks that run after the receiver has stopped drop their packet here.
        if (receiver.terminated)
        {
            LogFacade.warn("LocpMessageReceiver.ProcessingTask.run: returning - Terminated");
            return;
        }

        try
        {
            LogFacade.warn("Received LocpPacket (packet):", this.packet);
            
            Connection connection = (Connection)this.packet.getSource();

            LocpPacketHeader header = packet.getHeader();

            if (header.isFragmented())
            {
                /*
                 * Fragmented message requires additional processing. Lookup
                 * the set of this fragment.
                 */
                FragmentSet fragmentSet = connection.getFragmentSet(header.getFragmentId());
                // Locks the set, as FragmentTimeoutTask does, so adding a fragment and a firing
                // timeout never interleave.
                synchronized (fragmentSet)
                {
                    FragmentSetTask fragmentSetTask = fragmentSet.getTimeoutTask();

                    if (fragmentSetTask != null)
                        fragmentSetTask.abort();

                    boolean complete = fragmentSet.addPacket(packet);

                    if (!complete)
                    {
                        // A timeout is scheduled only when the set has none yet; with priority 0,
                        // retries 3 and interval 2 the delay is 6000 ms.
                        if (fragmentSetTask == null)
                        {
                            /**
                             * First packet, schedule a timeout
                             */
                            long timeout = (long) ((((DefaultSettings) receiver.settingsRef.get()).getPriority() + ((DefaultSettings) receiver.settingsRef.get()).getRetries()) * 1000)
                                    * ((DefaultSettings) receiver.settingsRef.get()).getInterval();
                            fragmentSetTask = new FragmentTimeoutTask(receiver, fragmentSet);
                            fragmentSet.setTimeoutTask(fragmentSetTask);
                            receiver.timer.schedule(fragmentSetTask, timeout);
                        }
                        LogFacade.warn("LocpMessageReceiver.ProcessingTask.run: returning need to wait for more fragments (header,fragmentSetContext)", header,
                                fragmentSet);
                        return;
                    }

                    if (fragmentSetTask != null)
                        fragmentSetTask.cancel();

                    // The buffer is sized to the set's header plus body lengths, and fragments are
                    // copied in ascending key order of the sorted map.
                    ByteBuffer buffer = ByteBuffer.allocate(fragmentSet.getHeaderLength()
                            + fragmentSet.getBodyLength());
                    SortedMap fragmentCollection = fragmentSet.getFragments();

                    for (Iterator it = fragmentCollection.values().iterator(); it.hasNext();)
                    {
                        LocpPacket element = (LocpPacket) it.next();
                        buffer.put(element.getBuffer());
                    }

                    // Flipping lets the joined bytes be read from the start.
                    buffer.flip();
                    // This replaces the field, so later uses of this.packet, such as the header
                    // version and the packet size, refer to the reassembled packet.
                    packet = new LocpPacket(connection, buffer, header.getPriority());

                    connection.removeFragmentSet(fragmentSet.getFragmentId());
                    LogFacade.warn("Reassembled LocpPacket (header)", packet.getHeader());
                }

            }

            ByteBuffer buffer = packet.getBuffer();
            // At least 4 bytes are required; a shorter payload raises a reconnect alert for the
            // connection's host and then throws, which the outer catch logs.
            if (buffer.remaining() < 4)
            {
                LogFacade.info(new ByteBufferDump("Not enough data in packet, expecting at least 4 remaining", buffer));
                Alert alert = new Alert(connection.getKey().getHost(), AlertType.RECONNECT);
                SensorNode.offerAlert(alert);
                throw new IllegalArgumentException("Not enough data in packet, expecting at least 4 bug got "
                        + buffer.remaining());
            }

            MessageCodec codec = CodecRegistry.getInstance().getCodec(this.packet.getHeader().getVersion());

            Message message = null;
            int msgId = -1;

            // The message id is read as a big-endian 16-bit value from the first two bytes with
            // absolute gets, which leaves the position for the codec; bytes 0x01 0x2A give 298.
            try
            {
                // fetch the message Id
                msgId = buffer.get(buffer.position()) & 0xFF;
                msgId = (msgId << 8) | (buffer.get(buffer.position() + 1) & 0xFF);

                LogFacade.warn("LocpMessageReceiver payload msgId: ", msgId);

                message = codec.decode(buffer);
            }
            catch (Exception ex)
            {
                // set error
                MessageType type = MessageType.fromId(msgId);

                // An error is recorded against the type only when the id was read and maps to a
                // known type; the exception is then rethrown to the outer catch.
                if (msgId != -1 && type != null)
                {
                    connection.recordError(type);
                }
                // rethrow the original exception
                throw ex;
            }

            /**
             * Set timestamp on unmarshalled LOCP message.
             */
            message.setTimeStamp(this.packet.getTimestamp());

            MessageContext messageContext = (MessageContext) message.getHandle();

            // Message types other than these three cases reach no handler.
            switch (message.getType())
            {
                case REQUEST:
                case NOTIFICATION:
                    receiver.delegate.process(connection, message);
                    break;

                case RESPONSE:
                    ConsoleLogger.getInstance().trace(
                            "Message : " + message.getClass().getName() + "; Context: " + messageContext);
                    // A response goes to the reply handler registered for its message id; without
                    // one it is passed to the delegate like a request.
                    ReplyHandler handler = connection.getReplyHandler(messageContext.getMessageId(), true);
                    if (handler != null)
                        handler.process(message);
                    else
                    {
                        receiver.delegate.process(connection, message);
                    }
                    break;

            }

            // Passthrough notifications skip activity and statistics; the byte delta recorded here
            // is always zero, while the size comes from the reassembled packet.
            if (!(message instanceof PassthroughNotification))
            {
                int bytesReceivedDelta = 0;
                SessionManager.recordActivity();

                connection.recordMessage(MessageType.fromId(msgId), this.packet.getPacketSize(),
                        System.currentTimeMillis(), Direction.IN, bytesReceivedDelta);
            }

            // When advanced debugging is on, this logs a dump of the decoded message and the
            // absolute gap between nanoTime and the message timestamp.
            if (SystemProperties.getInstance().getBoolean(ConfigSetting.ADVANCED_DEBUG))
                LogFacade.warn("elapsed,Unmarshalled LocpMessage: ", Math.abs(System.nanoTime() - message.getTimeStamp()),
                        new ObjectDumper(message, message.getClass().getSimpleName() + "-message-" + messageContext.getMessageId()));
        }
        catch (Throwable ex)
        {
            // Any failure, including decode errors rethrown above, ends with the packet and the
            // error logged; nothing propagates to the pool.
            LogFacade.info("Error in LocpMessageReceiver (packet)", new LogEntry(null, this.packet));
            LogFacade.error("LocpMessageReceiver.ProcessingTask", "run", ex);
        }
    }
}
