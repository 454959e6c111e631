package app.split;

/**
 * The result of a task operation; TaskOk carries the task's id.
 */
public abstract class TaskResult {
}
