/*
 * Timer task that keeps a fragment set's timeout armed: when it fires and has not been cancelled,
 * it creates a fresh task for the same set, stores it on the set and schedules it on the
 * receiver's timer.
 */
package app.locp.session;

import a.a.b.config.DefaultSettings;

/**
 * Extends {@link FragmentSetTask} - handles fragmentation data timeouts.
 */
final class FragmentTimeoutTask extends FragmentSetTask
{

    private MessageReceiver owner;

    protected FragmentTimeoutTask(MessageReceiver owner, FragmentSet fragmentSet)
    {
        // Handle assigned data fragments.
        super(fragmentSet);
        this.owner = owner;
    }

    @Override
    protected final void execute()
    {
        synchronized (this.fragmentSet)
        {
            if (this.cancelled.get())
                return;

            // Delay in milliseconds is (priority + retries) * 1000 * interval; priority 1, retries
            // 2 and interval 3 give 9000.
            long timeout = (long) ((((DefaultSettings) owner.settingsRef.get()).getPriority() + ((DefaultSettings) owner.settingsRef.get()).getRetries()) * 1000)
                    * ((DefaultSettings) owner.settingsRef.get()).getInterval();

            FragmentTimeoutTask fragmentSetTask = new FragmentTimeoutTask(this.owner, this.fragmentSet);

            this.fragmentSet.setTimeoutTask(fragmentSetTask);
            this.owner.timer.schedule(fragmentSetTask, timeout);
        }
    }
}
