package app.config;

import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;

public abstract class ConfigMerger {
    public static final int defaultInt;
    public static final long defaultLong;

    static {
        defaultInt = 0;
        defaultLong = L0.t_2.defaultLineHeight();
    }

    /**
     * Returns config itself when every argument is unset or equals the matching field. Otherwise
     * it builds a new ParagraphStyle in which each unset argument takes config's value. Unset means
     * Integer.MIN_VALUE for width, height and depth, null for objects, 0 for flags, and
     * W2.j.z(size) true for size.
     */
    public static final ParagraphStyle merge(
            ParagraphStyle config,
            int width,
            int height,
            long size,
            TextIndent padding,
            PlatformParagraphStyle value,
            LineHeightStyle alignment,
            int flags,
            int depth,
            TextMotion modifier
    ) {
        // The value-class arguments (text align, direction, line height, line break, hyphens) are
        // passed as their int and long values, which only Kotlin can hand to fastMerge.
        return L0.t_2.fastMerge(config, width, height, size, padding, value, alignment, flags, depth, modifier);
    }
}
