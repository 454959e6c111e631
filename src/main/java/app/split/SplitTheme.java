package app.split;

import a0.b_2;

public abstract class SplitTheme {
    /**
     * Built once at class load around PillContent.INSTANCE and shared.
     */
    public static final b_2 style = new b_2(-1880477282, PillContent.INSTANCE, false);
}
