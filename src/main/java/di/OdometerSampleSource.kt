package di

import app.data.repository.TripRepository

/**
 * OdometerBuffer's sample source (switch id 84 builds it as R8 built its lambdas: the repository, no completion,
 * kind 0). Nothing in the tree calls it yet, so it holds only what it is built with.
 */
class OdometerSampleSource(val tripRepository: TripRepository, completion: Any?, val kind: Int)
