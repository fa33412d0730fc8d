/*
 * Base timer task that skips execute once its cancelled flag is set and otherwise calls it. Any
 * throwable is logged so the Timer thread, which an escaping exception would end, keeps running;
 * cancel sets the flag before cancelling the TimerTask.
 */
package app.locp.session;

import app.log.LogFacade;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class RetryTimeoutTask extends TimerTask
{
    protected AtomicBoolean cancelled = new AtomicBoolean(false);

    public RetryTimeoutTask()
    {
    }
    
    @Override
    public final void run()
    {
        if (this.cancelled.get())
            return;
        
        try
        {
            this.execute();
        }
        catch (Throwable ex)
        {
            LogFacade.error("LocpSessionTarget.RetryTimeoutTask", "run", ex);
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
