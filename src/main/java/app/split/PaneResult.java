/*
 * Immutable result pairing a PaneState with the task id it describes.
 */
package app.split;

public final class PaneResult {
    public final PaneState state;
    public final int taskId;

    public PaneResult(PaneState state, int taskId) {
        this.state = state;
        this.taskId = taskId;
    }
}
