/*
 * Receives leader-latch callbacks for a ZkCoordinator; on gaining leadership it wakes the
 * coordinator's task assigner so sensors are redistributed, and on losing it only prints a line.
 */
package net.norsavex.nmsp;

import org.apache.curator.framework.recipes.leader.LeaderLatchListener;

final class LeaderChangeListener implements LeaderLatchListener {
    private ZkCoordinator coordinator;

    LeaderChangeListener(ZkCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    public final void isLeader() {
        System.out.println("Im leading now, so lets assign the tasks again");

        try {
            coordinator.assigner.wake();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void notLeader() {
        System.out.println("Im not the leader anymore");
    }
}
