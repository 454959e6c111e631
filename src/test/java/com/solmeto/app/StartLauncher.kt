package com.solmeto.app

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command (README): runs StartRun under Robolectric, which creates the Application and
 * MainActivity from the manifest, prints what started and writes the main screen to a PNG
 * (target/start-main-screen.png, or the path given as the first argument).
 */
object StartLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        args.firstOrNull()?.let { System.setProperty(StartRun.PNG_PROPERTY, it) }
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
