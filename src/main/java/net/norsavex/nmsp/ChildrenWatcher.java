package net.norsavex.nmsp;

import org.apache.curator.framework.api.CuratorWatcher;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher.Event.EventType;

/**
 * On the leader, a worker joining or leaving wakes the assigner.
 */
final class ChildrenWatcher implements CuratorWatcher {
    private ZkCoordinator coordinator;

    ChildrenWatcher(ZkCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void process(WatchedEvent event) throws Exception {
        if (event.getType() == EventType.NodeChildrenChanged && coordinator.client != null) {
            // Watches are one-shot, so the next change needs a new one.
            coordinator.client.getChildren().usingWatcher(this).forPath("/nmsp/workers");

            if (coordinator.leaderLatch.hasLeadership()) {
                coordinator.assigner.wake();
            }
        }
    }
}
