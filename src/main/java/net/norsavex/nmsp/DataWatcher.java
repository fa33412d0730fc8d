package net.norsavex.nmsp;

import java.util.List;

import org.apache.curator.framework.api.CuratorWatcher;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher.Event.EventType;

/**
 * Hands the task list written into this worker's node to the coordinator's listeners.
 */
final class DataWatcher implements CuratorWatcher {
    private ZkCoordinator coordinator;

    DataWatcher(ZkCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void process(WatchedEvent event) throws Exception {
        if (event.getType() == EventType.NodeDataChanged && coordinator.client != null) {
            // Reading the node again arms the next one-shot watch.
            byte[] data = coordinator.client.getData().usingWatcher(this).forPath("/nmsp/workers/" + coordinator.hostName);
            List tasks = coordinator.mapper.readValue(data, List.class);
            coordinator.notifyTasks(tasks);
        }
    }
}
