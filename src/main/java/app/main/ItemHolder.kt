package app.main

/** A main-screen item: [key] is the route the dispatcher opens (app/ui/actions/DispatchTask). */
class ItemHolder(@JvmField val key: String)
