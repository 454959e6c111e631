package app.defaults

/** The settings screens' zero-argument defaults (9: the assistant mode state, 10: the boot count fallback) = [app.trip.DeferredValue]. */
typealias DefaultLambda = app.trip.DeferredValue
