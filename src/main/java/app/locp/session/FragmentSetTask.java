package app.locp.session;

import app.log.LogFacade;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Timeout of one fragment set. If another fragment arrived while it was pending (abort), it runs
 * execute(), which waits again; otherwise the incomplete set is dropped from its connection.
 */
abstract class FragmentSetTask extends TimerTask
{
    protected FragmentSet fragmentSet;
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean aborted = new AtomicBoolean(false);

    protected FragmentSetTask(FragmentSet fragmentSet)
    {
        this.fragmentSet = fragmentSet;
    }

    /**
     * Another fragment arrived, so this timeout no longer ends the wait.
     */
    final void abort()
    {
        this.aborted.set(true);
    }

    @Override
    public final void run()
    {
        try
        {
            synchronized (this.fragmentSet)
            {
                if (this.cancelled.get())
                    return;
                if (this.aborted.get())
                {
                    this.execute();
                    return;
                }
                this.cancelled.set(true);
                this.fragmentSet.connection.removeFragmentSet(this.fragmentSet.getFragmentId());
            }
            LogFacade.warn("Dropped incomplete fragment set (target,fragmentId)", this.fragmentSet.connection.getKey(), this.fragmentSet.getFragmentId());
        }
        catch (Throwable ex)
        {
            LogFacade.error("LocpMessageReceiver.FragmentSetTask", "run", ex);
        }
    }

    protected abstract void execute();

    @Override
    public boolean cancel()
    {
        this.cancelled.set(true);
        return super.cancel();
    }
}
