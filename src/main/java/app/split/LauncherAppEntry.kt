/*
 * Immutable value of a pkg string, a label and a Bitmap icon.
 */
package app.split

import android.graphics.Bitmap

data class LauncherAppEntry(val pkg: String, val label: String, val icon: Bitmap)
