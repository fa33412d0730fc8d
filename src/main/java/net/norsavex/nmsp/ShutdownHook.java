package net.norsavex.nmsp;

import a.a.c.kafka.KafkaPublisher;

/**
 * On SIGTERM, SIGINT or a normal exit: stops the task list, the client manager and the publisher.
 */
public final class ShutdownHook extends Thread {

    private final KafkaPublisher publisher;
    private final AbstractTaskList taskList;
    private final ClientManager clientManager;

    public ShutdownHook(KafkaPublisher publisher, AbstractTaskList taskList, ClientManager clientManager) {
        this.publisher = publisher;
        this.taskList = taskList;
        this.clientManager = clientManager;
    }

    @Override
    public final void run() {
        System.out.println("Shutting down.");
        // ZkCoordinator leaves ZooKeeper there.
        taskList.shutdown();
        clientManager.shutdown();
        publisher.disconnect();
    }
}
