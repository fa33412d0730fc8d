/*
 * Runs a daemon thread that takes packets from the inherited queue and hands each one to the
 * shared pool as a ProcessingTask, which reads the delegate, settings, timer and terminated flag
 * kept here. start must be called before stop, since stop interrupts the thread that start
 * created; stop also sets the flag and cancels the fragment timeout timer.
 */
package app.locp.session;

import a.a.b.config.DefaultSettings;
import app.log.LogFacade;
import app.channel.dispatch.LocpPacket;
import app.channel.dispatch.PacketQueue;
import locp.support.LocpThreadPool;
import locp.support.TaskQueueType;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * LOCP Message receiver
 */
public final class MessageReceiver extends PacketQueue implements Runnable
{
    private Thread thread;
    /**
     * LOCP session settings
     */
    final AtomicReference settingsRef = new AtomicReference();

    /**
     * Timer - timeout monitoring
     */
    Timer timer;
    MessageDelegate delegate;
    volatile boolean terminated = false;

    public MessageReceiver(DefaultSettings config)
    {
        settingsRef.set(config);
        this.timer = new Timer("LOCP FragmentSet Timeout Timer");
    }

    public final void start(MessageDelegate delegate)
    {
        this.terminated = false;

        this.delegate = delegate;

        thread = new Thread(this, "LocpMessageReceiver");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Ends the receiver thread and cancels its timer.
     */
    final void stop()
    {
        this.terminated = true;
        this.timer.cancel();
        thread.interrupt();
    }

    @Override
    public final void run()
    {
        // The flag is checked again on each pass; any throwable is logged and the loop keeps
        // going.
        while (!this.terminated)
        {
            try
            {
                LocpPacket packet = this.dequeue();

                LocpThreadPool.getInstance().submit(TaskQueueType.LOCP_SESSION_IN_TASKS,
                        new ProcessingTask(this, packet));
            }
            catch (Throwable ex)
            {
                LogFacade.error("LocpMessageReceiver", "run", ex);
            }
        }
    }
}
