package net.norsavex.nmsp;

import a.a.c.kafka.KafkaPublisher;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * On HUP: reloads config.yml, restarts the publisher and refreshes the task list, whose listeners,
 * the client manager among them, then apply the sensors added or removed.
 */
public final class ReloadSignalHandler implements SignalHandler {

    private final KafkaPublisher publisher;
    private final AbstractTaskList taskList;

    public ReloadSignalHandler(KafkaPublisher publisher, ClientManager clientManager, AbstractTaskList taskList) {
        this.publisher = publisher;
        this.taskList = taskList;
    }

    @Override
    public final void handle(Signal signal) {
        System.out.println("Reloading the configuration.");
        NmspConfig.getInstance().load();
        publisher.restart();
        taskList.refresh();
    }
}
