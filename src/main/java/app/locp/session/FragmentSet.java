package app.locp.session;

import app.channel.dispatch.LocpPacket;
import app.channel.dispatch.LocpPacketHeader;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The fragments of one message received so far, keyed by their offset, since they may arrive in
 * any order. Callers synchronize on the set.
 */
final class FragmentSet
{
    final Connection connection;
    private final int fragmentId;
    private final SortedMap fragments = new TreeMap();
    private FragmentSetTask timeoutTask;
    private int received = 0;
    private int total = -1;

    FragmentSet(Connection connection, int fragmentId)
    {
        this.connection = connection;
        this.fragmentId = fragmentId;
    }

    /**
     * Returns true once every byte up to the end of the last fragment has arrived. The offset on
     * the wire counts 8-byte units.
     */
    final boolean addPacket(LocpPacket packet)
    {
        LocpPacketHeader header = packet.getHeader();
        LocpPacket old = (LocpPacket) this.fragments.put(Integer.valueOf(header.getFragmentOffset()), packet);
        if (old != null)
            this.received -= old.getHeader().getLength();
        this.received += header.getLength();
        if (header.isLastFragment())
            this.total = header.getFragmentOffset() * 8 + header.getLength();
        return this.received == this.total;
    }

    /**
     * Length of the first fragment, which carries the message header.
     */
    final int getHeaderLength()
    {
        LocpPacket first = (LocpPacket) this.fragments.get(Integer.valueOf(0));
        return first == null ? 0 : first.getHeader().getLength();
    }

    final int getBodyLength()
    {
        return this.received - getHeaderLength();
    }

    final SortedMap getFragments()
    {
        return this.fragments;
    }

    final int getFragmentId()
    {
        return this.fragmentId;
    }

    final FragmentSetTask getTimeoutTask()
    {
        return this.timeoutTask;
    }

    final void setTimeoutTask(FragmentSetTask timeoutTask)
    {
        this.timeoutTask = timeoutTask;
    }
}
