package com.solmeto.app

/** ActivityLifecycleTracker's count of resumed activities (SplitStageActivity not counted). */
class ActivityCounter {
    var count: Int = 0
}
