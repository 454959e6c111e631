package app.config;

import L0.t_2;
import L0.v_2;

public abstract class ConfigMerger {
    public static final int defaultInt;
    public static final long defaultLong;

    static {
        defaultInt = 0;
        X0.n_2[] units = X0.m_2.b;
        defaultLong = X0.m_2.c;
    }

    /**
     * Returns config itself when every argument is unset or equals the matching field. Otherwise
     * it builds a new t_2 in which each unset argument takes config's value. Unset means
     * Integer.MIN_VALUE for width, height and depth, null for objects, 0 for flags, and
     * W2.j.z(size) true for size.
     */
    public static final t_2 merge(
            t_2 config,
            int width,
            int height,
            long size,
            W0.p_2 padding,
            v_2 value,
            W0.g_2 alignment,
            int flags,
            int depth,
            W0.q_2 modifier
    ) {
        // Reusing the same instance avoids an allocation when the merge would change nothing.
        if (
                (W0.i_2.a(width, Integer.MIN_VALUE) || W0.i_2.a(width, config.a)) &&
                        (W2.j.z(size) || X0.m_2.a(size, config.c)) &&
                        (padding == null || padding.equals(config.d)) &&
                        (W0.k_2.a(height, Integer.MIN_VALUE) || W0.k_2.a(height, config.b)) &&
                        (value == null || value.equals(config.e)) &&
                        (alignment == null || alignment.equals(config.f)) &&
                        (flags == 0 || flags == config.g) &&
                        (W0.d_2.a(depth, Integer.MIN_VALUE) || W0.d_2.a(depth, config.h)) &&
                        (modifier == null || modifier.equals(config.i))
        ) {
            return config;
        } else {
            long mergedSize = W2.j.z(size) ? config.c : size;
            W0.p_2 mergedPadding = padding == null ? config.d : padding;
            int mergedWidth = W0.i_2.a(width, Integer.MIN_VALUE) ? config.a : width;
            int mergedHeight = W0.k_2.a(height, Integer.MIN_VALUE) ? config.b : height;
            // When value is null the result is config.e, which may itself be null.
            v_2 mergedValue = config.e != null && value == null ? config.e : value;
            W0.g_2 mergedAlignment = alignment == null ? config.f : alignment;
            int mergedFlags = flags == 0 ? config.g : flags;
            int mergedDepth = W0.d_2.a(depth, Integer.MIN_VALUE) ? config.h : depth;
            W0.q_2 mergedModifier = modifier == null ? config.i : modifier;
            return new t_2(
                    mergedWidth,
                    mergedHeight,
                    mergedSize,
                    mergedPadding,
                    mergedValue,
                    mergedAlignment,
                    mergedFlags,
                    mergedDepth,
                    mergedModifier
            );
        }
    }
}
