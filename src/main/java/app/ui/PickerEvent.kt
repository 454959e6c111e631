package app.ui

/** What the split pill hands its controller: one type, app.split.PillAction. */
typealias PickerEvent = app.split.PillAction
