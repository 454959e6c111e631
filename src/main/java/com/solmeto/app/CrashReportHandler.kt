package com.solmeto.app

import app.util.CommonUtils

class CrashReportHandler(
    private val appContext: SolmeToApp,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Record the crash first; the previous handler always runs afterwards.
        try {
            // If recording throws, that exception still propagates after the previous handler
            // returns.
            CommonUtils.recordCrash(appContext, throwable)
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}
