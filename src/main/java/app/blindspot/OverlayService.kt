package app.blindspot

/** The blind-spot controller under the name switch id 90 builds it by. */
typealias OverlayService = BlindSpotController
