// Part of the stand-in for W2.v_2 (see v_2.java): Size.center
// (androidx.compose.ui.geometry.SizeKt.getCenter-uvyYCjk), whose JVM name Java can't call.
@file:JvmName("v_2_K")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package W2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center

fun center(size: Long): Long = Size(size).center.packedValue
