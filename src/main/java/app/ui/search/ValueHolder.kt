package app.ui.search

/** A key with its value, handed to a two-argument callback as (key, value) (ThunkAction kind 1). */
class ValueHolder(@JvmField val key: String, @JvmField val value: Any?)
