package app.vehicle

/** The car state the command checks read: the same sample as [app.llm.DrivingState]. */
typealias VehicleState = app.llm.DrivingState
