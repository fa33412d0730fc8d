package app.locp.session;

import app.channel.dispatch.EndPointChannel;
import app.channel.dispatch.EndPointKey;
import app.channel.dispatch.LocpTransportService;
import app.log.LogFacade;
import app.log.model.Message;
import app.message.MessageType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A LOCP session target. Besides the transport state it holds the role, one slot per one-byte
 * sequence number with the reply handler and retry timer of the request using it, the fragment
 * sets being reassembled, and per type and direction the count, bytes and time of the last message.
 */
public class Connection extends app.channel.dispatch.Connection
{
    final AtomicBoolean ackPending = new AtomicBoolean(false);
    /** Time of the first unanswered keep-alive, 0 while none is being timed. */
    final AtomicLong unansweredSince = new AtomicLong(0L);
    final AtomicBoolean reestablished = new AtomicBoolean(false);
    /** Set by the application while the target still needs its subscription. */
    public final AtomicBoolean subscriptionPending = new AtomicBoolean(false);
    /** Takes the replies to the keep-alive requests. */
    final ReplyHandler replyHandler = new KeepAliveHandler();

    private final TargetSlot[] slots = new TargetSlot[256];
    private int nextSequence = 0;
    private final Map fragmentSets = new ConcurrentHashMap();
    private final Map records = new HashMap();
    private volatile EndpointRole role;
    private String label;

    {
        for (int i = 0; i < slots.length; i++)
            slots[i] = new TargetSlot(this, SlotState.NOT_USED);
    }

    /** A target this side connects to. */
    public Connection(EndPointKey key, boolean secure, boolean trackingEnabled, boolean retryEnabled)
    {
        super(key, secure, trackingEnabled, retryEnabled);
        this.role = EndpointRole.CLIENT;
    }

    /** A connection accepted by the listener. */
    public Connection(EndPointChannel channel)
    {
        super(channel);
        this.role = EndpointRole.SERVER;
    }

    @Override
    protected void onStateChanged()
    {
    }

    final EndpointRole getRole()
    {
        return this.role;
    }

    public final void setClient(boolean client)
    {
        this.role = client ? EndpointRole.CLIENT : EndpointRole.SERVER;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Takes the next free sequence number, 0 to 255 as on the wire. A request keeps its slot, with
     * its reply handler, until the reply or the timeout; a notification does not. Returns -1 when
     * every slot is taken.
     */
    final synchronized int nextSequenceNumber(ReplyHandler handler, boolean expectReply)
    {
        for (int i = 0; i < slots.length; i++)
        {
            int seq = nextSequence;
            nextSequence = (nextSequence + 1) & 0xFF;
            if (slots[seq].state == SlotState.NOT_USED)
            {
                if (expectReply)
                {
                    slots[seq].state = SlotState.PENDING;
                    slots[seq].replyHandler = handler;
                    if (handler != null)
                    {
                        handler.connection = this;
                        handler.sequence = seq;
                    }
                }
                return seq;
            }
        }
        return -1;
    }

    final synchronized void setRetryTask(int seq, RequestRetryTimeoutTask task)
    {
        slots[seq & 0xFF].timeoutTask = task;
    }

    /**
     * Frees the slot of a request and returns its reply handler, or null if the slot was free.
     */
    final synchronized ReplyHandler releaseSequence(int seq, boolean cancelTimer)
    {
        TargetSlot slot = slots[seq & 0xFF];
        if (slot.state != SlotState.PENDING)
            return null;
        ReplyHandler handler = slot.replyHandler;
        if (cancelTimer && slot.timeoutTask != null)
            slot.timeoutTask.cancel();
        slot.reset();
        return handler;
    }

    /**
     * The reply handler of the request with this sequence number; remove frees its slot and stops
     * its retry timer.
     */
    final ReplyHandler getReplyHandler(int seq, boolean remove)
    {
        if (remove)
            return releaseSequence(seq, true);
        synchronized (this)
        {
            TargetSlot slot = slots[seq & 0xFF];
            return slot.state == SlotState.PENDING ? slot.replyHandler : null;
        }
    }

    /** The set of this fragment id, created on first use. */
    final FragmentSet getFragmentSet(int fragmentId)
    {
        Integer id = Integer.valueOf(fragmentId);
        synchronized (fragmentSets)
        {
            FragmentSet set = (FragmentSet) fragmentSets.get(id);
            if (set == null)
            {
                set = new FragmentSet(this, fragmentId);
                fragmentSets.put(id, set);
            }
            return set;
        }
    }

    final void removeFragmentSet(int fragmentId)
    {
        fragmentSets.remove(Integer.valueOf(fragmentId));
    }

    /** The encoding of a message of this type failed: the error is counted and the connection closed. */
    final void abort(MessageType type)
    {
        recordError(type);
        LocpTransportService.closeEndPoint(this);
    }

    final void recordPacket(MessageType type, int bytes, long timeMillis, Direction direction, int extraBytes)
    {
        record(direction.name(), type, bytes + extraBytes, timeMillis);
    }

    final void recordMessage(MessageType type, int bytes, long timeMillis, Direction direction, int extraBytes)
    {
        record(direction.name(), type, bytes + extraBytes, timeMillis);
    }

    final void recordError(MessageType type)
    {
        record("ERROR", type, 0, System.currentTimeMillis());
    }

    private void record(String kind, MessageType type, int bytes, long timeMillis)
    {
        String key = kind + " " + type;
        synchronized (records)
        {
            long[] record = (long[]) records.get(key);
            if (record == null)
            {
                record = new long[3];
                records.put(key, record);
            }
            record[0]++;
            record[1] += bytes;
            record[2] = timeMillis;
        }
    }

    /**
     * A reply to a keep-alive shows the target is alive, so the idle clock stops.
     */
    private final class KeepAliveHandler extends ReplyHandler
    {
        @Override
        protected void handleReply(Message message)
        {
            unansweredSince.set(0L);
        }

        @Override
        protected void handleTimeout(int retries)
        {
            LogFacade.warn("Keep-alive not answered (target,retries)", getKey(), retries);
        }

        @Override
        protected void handleError(String reason)
        {
            LogFacade.warn("Keep-alive not sent (target,reason)", getKey(), reason);
        }
    }
}
