package app.text.alignment

import android.text.Layout

// Looked up by name; falls back to ALIGN_NORMAL when the constant is missing.
object TextAlignments {
    /**
     * Resolved once, when the object is first accessed; both share the same fallback.
     */
    val alignLeft: Layout.Alignment = Layout.Alignment.values()
        .find { it.name == "ALIGN_LEFT" }
        ?: Layout.Alignment.ALIGN_NORMAL
    val alignRight: Layout.Alignment = Layout.Alignment.values()
        .find { it.name == "ALIGN_RIGHT" }
        ?: Layout.Alignment.ALIGN_NORMAL
}
