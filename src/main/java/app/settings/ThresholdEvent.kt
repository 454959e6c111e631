package app.settings

/** A threshold choice of a settings dropdown: its [value] (null = off) goes to the setting's (Int?) -> Unit. */
data class ThresholdEvent(val value: Int?)
