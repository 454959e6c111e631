/*
 * Success result carrying a task id; equality and hashing use only that id, so TaskOk(7) equals
 * any other TaskOk(7).
 */
package app.split;

import strings.StringFormat;

public final class TaskOk extends TaskResult {
    public final int taskId;

    public TaskOk(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TaskOk)) return false;
        TaskOk ok = (TaskOk) obj;
        return taskId == ok.taskId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(taskId);
    }

    @Override
    public final String toString() {
        // The text is passed to StringFormat.appendValue as the "Ok(taskId=" prefix, the id and a
        // closing bracket.
        return StringFormat.appendValue(new StringBuilder("Ok(taskId="), taskId, ")");
    }
}
