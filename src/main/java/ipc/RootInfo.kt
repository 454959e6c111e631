package ipc

/** The root display area of a split pane (narrow, wide): the helper's split-37 area reply, app.ipc2.AreaInfo. */
typealias RootInfo = app.ipc2.AreaInfo
