package app.ui2

/** A recorded trip as the trips screen lists it (the trips table's row). */
typealias Trip = com.solmeto.app.data.local.entity.TripEntity
