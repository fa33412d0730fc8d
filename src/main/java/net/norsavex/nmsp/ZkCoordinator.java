/*
 * Keeps a task list in ZooKeeper through Curator. connect registers this host as an ephemeral
 * child of /nmsp/workers under a cross-process mutex, restores and announces any state left in an
 * existing node, sets watchers, then joins leader election so the leader's TaskAssigner writes
 * sensor lists into every worker node. refresh reconnects with a new client, and shutdown closes
 * latch, assigner and client in that order.
 */
package net.norsavex.nmsp;

import java.net.InetAddress;
import java.util.List;

import org.apache.curator.RetryPolicy;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.recipes.leader.LeaderLatch;
import org.apache.curator.framework.recipes.locks.InterProcessSemaphoreMutex;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.zookeeper.CreateMode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Zookeeper state node service
 */
public final class ZkCoordinator extends AbstractTaskList {
    /**
     * Curator retries failed operations up to 3 times with exponentially growing sleeps from a
     * 1000 ms base.
     */
    private RetryPolicy retryPolicy = new ExponentialBackoffRetry(1000, 3);
    CuratorFramework client = null;
    LeaderLatch leaderLatch;
    InterProcessSemaphoreMutex mutex;
    ObjectMapper mapper = new ObjectMapper();
    String hostName;
    ChildrenWatcher childrenWatcher = new ChildrenWatcher(this);
    DataWatcher dataWatcher = new DataWatcher(this);
    TaskAssigner assigner = new TaskAssigner(this);

    public ZkCoordinator(List listeners) {
        super(listeners);
        // The assigner thread starts first and only waits for a wake, which comes from leadership
        // gained in connect; a failure is printed and leaves the object constructed.
        assigner.start();

        try {
            hostName = InetAddress.getLocalHost().getHostName();
            connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public ZkCoordinator() {
        assigner.start();

        try {
            hostName = InetAddress.getLocalHost().getHostName();
            connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void shutdown() {
        // Does nothing when client is null, as after a previous shutdown.
        if (client != null) {
            try {
                if (leaderLatch.getState() == LeaderLatch.State.STARTED) {
                    leaderLatch.close();
                }
                assigner.shutdown();
                // join waits for the assigner's current pass to finish, since its loop ends only
                // between passes.
                assigner.join();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            client.close();
            client = null;

            listeners.clear();
        }
    }

    @Override
    public final void refresh() {
        try {
            if (client != null) {
                // The latch is closed before the client so it is released while the session is
                // still open; a connect that failed before starting it left nothing to close.
                if (leaderLatch.getState() == LeaderLatch.State.STARTED) {
                    leaderLatch.close();
                }
                client.close();
                client = null;
            }

            connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void connect() throws Exception {
        NmspConfig config = NmspConfig.getInstance();

        // Connect to zookeeper and try to acquire a lock
        client = CuratorFrameworkFactory.newClient(config.getZkConnect(), retryPolicy);
        client.start();

        // The latch is created here but started only at the end, after the node exists.
        leaderLatch = new LeaderLatch(client, "/nmsp/latch");

        mutex = new InterProcessSemaphoreMutex(client, "/nmsp/mutex");
        // Blocks until no other host holds the setup mutex, so node creation and state restore do
        // not race.
        mutex.acquire();
        try {
            // Create more important nodes if they don't exists
            if (client.checkExists().forPath("/nmsp") == null) {
                client.create().forPath("/nmsp");
            }

            if (client.checkExists().forPath("/nmsp/workers") == null) {
                client.create().forPath("/nmsp/workers");
            }

            if (client.checkExists().forPath("/nmsp/workers/" + hostName) == null) {
                // Ephemeral, so ZooKeeper removes the node when this session ends.
                client.create().withMode(CreateMode.EPHEMERAL).forPath("/nmsp/workers/" + hostName);
                client.getData().usingWatcher(dataWatcher).forPath("/nmsp/workers/" + hostName);
            } else {
                // Restore the previous state
                byte[] currentState = client.getData().usingWatcher(dataWatcher).forPath("/nmsp/workers/" + hostName);
                // Deleted and recreated with the same data so the node belongs to this session;
                // its list of sensor maps is then handed to notifyTasks.
                client.delete().forPath("/nmsp/workers/" + hostName);

                System.out.println("Exists old state, I recovery and create again!");
                client.create().withMode(CreateMode.EPHEMERAL).forPath("/nmsp/workers/" + hostName, currentState);
                client.getData().usingWatcher(dataWatcher).forPath("/nmsp/workers/" + hostName);

                List sensors = mapper.readValue(currentState, List.class);
                notifyTasks(sensors);
            }

            client.getChildren().usingWatcher(childrenWatcher).forPath("/nmsp/workers");
        } finally {
            // Leave the lock and use leader election recipe to acquire the job lock; released
            // even when a step above fails, or every other host waits for it forever.
            mutex.release();
        }

        leaderLatch.addListener(new LeaderChangeListener(this));
        // Started last so leadership, and with it an assigner wake, can only come once this node
        // is registered.
        leaderLatch.start();
    }
}
