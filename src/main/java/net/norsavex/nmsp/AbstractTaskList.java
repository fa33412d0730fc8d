/*
 * Base for task sources that push a list of task descriptions to every registered TaskListener,
 * with subclasses deciding when to rebuild and call notifyTasks.
 */
package net.norsavex.nmsp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractTaskList {

    List listeners = new CopyOnWriteArrayList();

    public AbstractTaskList() {

    }

    public AbstractTaskList(List listeners) {
        this.listeners.addAll(listeners);
    }


    public final void notifyTasks(List tasks) {
        System.out.println("Updated node tasks: " + tasks + " on [" + this
                .listeners.size() + "] listeners");
        for (Object o : this.listeners) {
            // Each entry must be a TaskListener, otherwise this cast throws and the remaining
            // listeners are skipped.
            TaskListener listener = (TaskListener) o;
            listener.onTasksUpdated(tasks);
        }
    }

    public abstract void shutdown();

    public abstract void refresh();
}
