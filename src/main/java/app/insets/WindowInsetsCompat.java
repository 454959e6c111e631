/*
 * Wraps platform WindowInsets in an implementation chosen by SDK level: WindowInsetsImplApi30 from
 * API 30 and WindowInsetsImplLegacy below it. CONSUMED is picked by the same test. attachInsets
 * wraps insets and, for an attached view, copies in the root window insets and the root view.
 * toPlatformInsets, equals and hashCode all go through the held impl.
 */
package app.insets;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps platform {@link WindowInsets} in an implementation chosen by API level.
 */
public final class WindowInsetsCompat {
    public final WindowInsetsImpl impl;
    public static WindowInsetsCompat CONSUMED;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsImplApi30.CONSUMED;
        } else {
            CONSUMED = WindowInsetsImpl.CONSUMED;
        }
    }

    public WindowInsetsCompat(WindowInsets insets) {
        WindowInsetsImpl impl;

        // Modern or Legacy
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new WindowInsetsImplApi30(this, insets);
        } else {
            impl = new WindowInsetsImplLegacy(this, insets);
        }
        this.impl = impl;
    }

    /**
     * Builds the base WindowInsetsImpl, which is given only this wrapper and no platform insets.
     */
    public WindowInsetsCompat() {
        this.impl = new WindowInsetsImpl(this);
    }

    public static WindowInsetsCompat attachInsets(View root, WindowInsets insets) {
        // A null insets argument throws NullPointerException here, before any wrapper exists. A
        // null or detached root still returns the wrapper, just without root data.
        WindowInsetsCompat compatInsets = new WindowInsetsCompat(Objects.requireNonNull(insets));

        if (root != null && root.isAttachedToWindow()) {
            // Ensures ViewHelper is initialised
            WeakHashMap viewMap = ViewHelper.viewMap;
            WindowInsetsImpl impl = compatInsets.impl;
            impl.setCompat(WidgetController.getRootWindowInsets(root));

            View rootView = root.getRootView();
            impl.attachRootView(rootView);
        }
        return compatInsets;
    }

    public final WindowInsets toPlatformInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;

        // Any impl that is not a WindowInsetsImplWithInsets yields null instead of failing on the
        // cast.
        if (!(windowInsetsImpl instanceof WindowInsetsImplWithInsets)) {
            return null;
        }

        WindowInsetsImplWithInsets insetsImplWithInsets =
                (WindowInsetsImplWithInsets) windowInsetsImpl;
        return insetsImplWithInsets.platformInsets;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }

        WindowInsetsCompat other = (WindowInsetsCompat) obj;
        WindowInsetsImpl otherImpl = other.impl;
        return Objects.equals(this.impl, otherImpl);
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl impl = this.impl;

        // impl is final and set by every constructor, and hashing through it agrees with equals,
        // which also compares impls.
        return impl == null ? 0 : impl.hashCode();
    }
}
