package app.locp.session;

import app.log.model.Message;
import app.log.model.MessageCategory;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message waiting in the sender's queue. Its priority is the message category, so requests go
 * first, then responses, then notifications; equal priorities keep their queueing order.
 */
final class PendingPacket implements Comparable
{
    private static final AtomicLong queued = new AtomicLong(0);

    final Connection connection;
    final ReplyHandler replyHandler;
    final MessageCategory priority;
    private final Message message;
    private final long order = queued.getAndIncrement();

    PendingPacket(Connection connection, Message message, ReplyHandler replyHandler)
    {
        this.connection = connection;
        this.message = message;
        this.replyHandler = replyHandler;
        this.priority = message.getType();
    }

    final Message getMessage()
    {
        return this.message;
    }

    final MessageCategory getType()
    {
        return this.message.getType();
    }

    final String getDescription()
    {
        return String.valueOf(this.message);
    }

    @Override
    public final int compareTo(Object other)
    {
        PendingPacket that = (PendingPacket) other;
        int diff = this.priority.ordinal() - that.priority.ordinal();
        return diff != 0 ? diff : Long.compare(this.order, that.order);
    }
}
