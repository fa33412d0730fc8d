package app.locp.session;

import a.a.b.config.DefaultSettings;
import app.log.LogFacade;
import app.channel.dispatch.LocpTransportService;
import locp.support.LocpThreadPool;
import locp.support.TaskQueueType;

import java.util.Timer;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * LOCP message - sender front-end for LOCP messaging.
 */
public class MessageSender implements Runnable
{

    /**
     * Thread handling message sender processing in background
     */
    private Thread thread;

    /**
     * Transport service the messages are sent on
     */
    LocpTransportService transportService;

    /**
     * Message processing task queue
     */
    private PriorityBlockingQueue requestQueue = new PriorityBlockingQueue();

    /**
     * LOCP session settings
     */
    AtomicReference settingsRef = new AtomicReference();

    /**
     * Timer for scheduling Timeout tasks
     */
    Timer timer;

    /**
     * Flag for stopping execution
     */
    volatile boolean terminated = false;

    public MessageSender(DefaultSettings config)
    {
        this.settingsRef.set(config);
        this.timer = new Timer("LOCP Request Timeout Timer");
    }

    public final void start(LocpTransportService transportService)
    {
        this.terminated = false;

        this.transportService = transportService;

        thread = new Thread(this, "LocpMessageSender");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Append request to the message queue.
     *
     * @param packet
     */
    public final void enqueue(PendingPacket packet)
    {
        this.requestQueue.put(packet);
    }

    /**
     * Ends the sender thread and cancels its timer.
     */
    final void stop()
    {
        this.terminated = true;
        this.timer.cancel();
        thread.interrupt();
    }

    @Override
    public void run()
    {
        while (!this.terminated)
        {
            try
            {
                final PendingPacket entry = (PendingPacket) this.requestQueue.take();

                LocpThreadPool.getInstance().submit(TaskQueueType.LOCP_SESSION_OUT_TASKS,
                        new MessageSenderTask(this, entry));
            }
            catch (Throwable ex)
            {
                LogFacade.error("LocpMessageSender", "run", ex);
            }
        }
    }
}
