package com.solmeto.app.insets

/** The session state while a split runs: app.split.ActiveState under the name the stage activity imports. */
typealias SplitState = app.split.ActiveState
