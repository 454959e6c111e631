// Part of the stand-in for W2.j (see j.java): TextUnit.isUnspecified
// (androidx.compose.ui.unit.TextUnitKt.isUnspecified--R2X_6o), whose JVM name Java can't call.
@file:JvmName("j_z")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package W2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

fun isUnspecified(size: Long): Boolean = TextUnit(size).isUnspecified
