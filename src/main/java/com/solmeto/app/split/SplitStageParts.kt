package com.solmeto.app.split

import androidx.compose.runtime.Composable
import app.split.PillContent
import app.split.SplitStageSessionJob

/** The stage behind the panes: the backdrop (PillContent's background and label). */
@Composable
fun SplitRootLayout() = PillContent.Content()

/** Resumed after a stop during a session: raises the panes over the stage again. */
suspend fun runSessionJob(activity: SplitStageActivity) = SplitStageSessionJob(activity).run()
