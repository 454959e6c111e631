/*
 * Holds ViewParent::getParent as a function value that returns a given parent's own parent, or
 * null.
 */
package app.insets

import android.view.ViewParent

internal object ParentViewGetter {
    val PARENT: (ViewParent) -> ViewParent? = ViewParent::getParent
}
