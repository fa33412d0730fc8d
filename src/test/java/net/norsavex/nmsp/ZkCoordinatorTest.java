/*
 * Drives ZkCoordinator and ZkClientEndpoint against an in-process ZooKeeper, with a config that
 * names it and lists two sensors by address only. The coordinator hands its task lists to a queue.
 * A second Curator client plays another worker: it creates and deletes nodes under /nmsp/workers
 * and reads the task list written into its own node. ZooKeeper and the config are shared by the
 * whole class, and each test shuts down its own coordinator.
 */
package net.norsavex.nmsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kafka.server.KafkaServerStartable;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.recipes.locks.InterProcessSemaphoreMutex;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.apache.zookeeper.CreateMode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZkCoordinatorTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static TestingServer zookeeper;

    @BeforeClass
    public static void startZooKeeper() throws Exception {
        zookeeper = new TestingServer();
        File config = dir.newFile("config.yml");
        Files.write(config.toPath(), Arrays.asList(
                "zk_connect: \"" + zookeeper.getConnectString() + "\"",
                "sensors:",
                "  - address: 127.0.0.1",
                "  - address: 127.0.0.2"));
        NmspConfig.init(new String[] { config.getPath() });
    }

    @AfterClass
    public static void stopZooKeeper() throws Exception {
        zookeeper.close();
    }

    private static List<String> addresses(List tasks) {
        List<String> addresses = new ArrayList<>();
        for (Object task : tasks) {
            addresses.add((String) ((Map) task).get("address"));
        }
        return addresses;
    }

    /**
     * Waits up to 20 seconds and gives null on timeout, so a missing delivery fails an assertion
     * instead of hanging the test.
     */
    private static List next(BlockingQueue<List> received) throws InterruptedException {
        List tasks = received.poll(20, TimeUnit.SECONDS);
        return tasks == null ? null : addresses(tasks);
    }

    /**
     * The other worker's node starts empty, so non-empty data means a JSON task list has been
     * written there. It polls every 50 ms, bounded only by the test's timeout.
     */
    private static List<String> assigned(CuratorFramework zk) throws Exception {
        byte[] data;
        while ((data = zk.getData().forPath("/nmsp/workers/other-host")).length == 0) {
            Thread.sleep(50);
        }
        return addresses(new ObjectMapper().readValue(data, List.class));
    }

    @Test(timeout = 30000)
    public void leaderSpreadsSensorsOverWorkersAsTheyJoinAndLeave() throws Exception {
        BlockingQueue<List> received = new LinkedBlockingQueue<>();
        ZkCoordinator coordinator = new ZkCoordinator(Arrays.asList((TaskListener) received::add));
        CuratorFramework other = CuratorFrameworkFactory.newClient(zookeeper.getConnectString(), new RetryOneTime(100));
        other.start();
        try {
            // Alone, this worker gets both sensors, in config order.
            assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), next(received));

            // The worker name is the host name, so the second worker's node is made here.
            other.create().withMode(CreateMode.EPHEMERAL).forPath("/nmsp/workers/other-host", new byte[0]);
            // With two workers each gets one sensor, and together they cover both; which sensor
            // goes where is not fixed, hence the comparison as sets.
            List<String> mine = next(received);
            List<String> others = assigned(other);
            assertEquals(1, mine.size());
            assertEquals(1, others.size());
            mine.addAll(others);
            assertEquals(new HashSet<>(Arrays.asList("127.0.0.1", "127.0.0.2")), new HashSet<>(mine));

            other.delete().forPath("/nmsp/workers/other-host");
            // Once the other worker leaves, both sensors return here.
            assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), next(received));

            // A pass that finds no worker must still free the mutex for the next pass.
            other.delete().forPath("/nmsp/workers/" + InetAddress.getLocalHost().getHostName());
            // The pause lets the coordinator handle the empty worker list before the next join.
            // The joining worker then receiving both sensors shows that a later pass ran.
            Thread.sleep(500);
            other.create().withMode(CreateMode.EPHEMERAL).forPath("/nmsp/workers/other-host", new byte[0]);
            assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), assigned(other));
        } finally {
            other.close();
            coordinator.shutdown();
        }
    }

    @Test(timeout = 60000)
    public void aFailedConnectFreesTheMutexAndRefreshConnectsAgain() throws Exception {
        String node = "/nmsp/workers/" + InetAddress.getLocalHost().getHostName();
        BlockingQueue<List> received = new LinkedBlockingQueue<>();
        CuratorFramework other = CuratorFrameworkFactory.newClient(zookeeper.getConnectString(), new RetryOneTime(100));
        other.start();
        // This worker's node exists before the coordinator starts, owned by the other client's
        // session and holding data that is not JSON. creatingParentsIfNeeded covers the case where
        // /nmsp/workers does not exist yet because this test runs first.
        other.create().creatingParentsIfNeeded().withMode(CreateMode.EPHEMERAL).forPath(node, "not json".getBytes());
        ZkCoordinator coordinator = new ZkCoordinator(Arrays.asList((TaskListener) received::add));
        try {
            InterProcessSemaphoreMutex mutex = new InterProcessSemaphoreMutex(other, "/nmsp/mutex");
            // Taking and then releasing the lock at /nmsp/mutex from the other client shows the
            // coordinator is not holding it after its start.
            assertTrue(mutex.acquire(10, TimeUnit.SECONDS));
            mutex.release();

            coordinator.refresh();
            assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), next(received));
        } finally {
            other.close();
            coordinator.shutdown();
        }
    }

    @Test
    public void brokerListComesFromTheBrokersRegisteredInZooKeeper() throws Exception {
        int port = TestHosts.freePort();
        // The broker registers itself in the class's ZooKeeper, the same one the config points
        // ZkClientEndpoint at.
        KafkaServerStartable broker = TestHosts.startBroker(zookeeper.getConnectString(), dir.newFolder("kafka"), port);
        ZkClientEndpoint endpoint;
        try {
            endpoint = new ZkClientEndpoint();
            assertEquals("127.0.0.1:" + port, endpoint.getAddress());
        } finally {
            TestHosts.stop(broker);
        }
        // After the broker has shut down its registration is gone, so a reload finds no broker and
        // gives an empty string.
        endpoint.reload();
        assertEquals("", endpoint.getAddress());
    }
}
