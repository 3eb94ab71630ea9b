/*
 * Three yes-or-no checks that an implementation answers for a single task.
 */
package com.selvirio.igoshow.core;

import com.selvirio.igoshow.core.task.Task;

public interface TaskFilter {
    public boolean executeOnLocal(Task<?> task);
    public boolean executeOnVolley(Task<?> task);
    public boolean execute(Task<?> task);
}
