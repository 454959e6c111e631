package ipc

/** A task with its display, bounds and windowing mode: app.ipc2.TaskInfo2 under the name the split manager imports. */
typealias TaskInfo = app.ipc2.TaskInfo2
