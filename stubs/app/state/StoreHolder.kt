// Stands in for the private members of androidx.compose.ui.layout.SubcomposeLayoutState
// (app.state.StoreHolder) that app/state/StoreUpdater.kt (its setRoot, setCompositionContext and
// setMeasurePolicy lambdas, merged by R8 into one class) uses as written: the state getter
// (requireStore), the _state field (store) and the slotReusePolicy field (policy). Each reaches the
// real member reflectively.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package app.state

import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

private fun field(name: String): Field =
    SubcomposeLayoutState::class.java.getDeclaredField(name).apply { isAccessible = true }

private val getState =
    SubcomposeLayoutState::class.java.getDeclaredMethod("getState").apply { isAccessible = true }

val SubcomposeLayoutState.state: LayoutNodeSubcompositionsState
    get() = try {
        getState.invoke(this) as LayoutNodeSubcompositionsState
    } catch (e: InvocationTargetException) {
        throw e.cause ?: e
    }

var SubcomposeLayoutState._state: LayoutNodeSubcompositionsState?
    get() = field("_state").get(this) as LayoutNodeSubcompositionsState?
    set(value) = field("_state").set(this, value)

val SubcomposeLayoutState.slotReusePolicy: SubcomposeSlotReusePolicy
    get() = field("slotReusePolicy").get(this) as SubcomposeSlotReusePolicy
