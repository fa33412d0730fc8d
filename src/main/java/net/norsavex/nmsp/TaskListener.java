/*
 * Callback that receives the full rebuilt task list from AbstractTaskList.notifyTasks.
 */
package net.norsavex.nmsp;

import java.util.List;

public interface TaskListener {

    void onTasksUpdated(List tasks);

}
