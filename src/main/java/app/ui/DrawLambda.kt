/*
 * Single-argument function object whose kind picks one of six unrelated jobs, each reading the
 * five untyped fields with its own casts: 0 draws the blinking text cursor after the content, 1
 * starts legacy text input on a request, 2 hands a navigation entry and the entries before it to
 * the back stack, 3 toggles the year picker and scrolls the month list, 4 shows a popup, and any
 * other kind registers an activity result launcher. Kinds 4 and above return a disposable result
 * and the rest return Unit. A field of the wrong type for the kind fails with ClassCastException
 * at its first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.ui

import K1.addEntryToBackStack
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.internal.CalendarMonth
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction

class DrawLambda : Lambda<Any?>, Function1<Any?, Any?> {

    val kind: Int
    val params: Any?
    val host: Any?
    val layer: Any?
    val scope: Any?
    val holder: Any?

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val drawScope = p1 as LayoutNodeDrawScope
                drawScope.drawContent()
                val alpha = (host as CursorAnimationState).cursorAlpha
                // A zero alpha is the off phase of the blink, so only the content is drawn.
                if (alpha != 0.0f) {
                    // Only the start of the selection is used.
                    val selection = (params as TextFieldValue).selection
                    // The layout belongs to the transformed text, so the raw selection offset is
                    // mapped first; with an identity mapping the offset is unchanged.
                    val offset = (layer as OffsetMapping).originalToTransformed(selection.start)
                    val layoutResult = (scope as LegacyTextFieldState).layoutResult
                    val rect = if (layoutResult != null) {
                        layoutResult.value.getCursorRect(offset)
                    } else {
                        // With no layout yet the rect is empty at the origin, which gives a
                        // zero-length line at x = halfWidth.
                        Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val width = with(drawScope) { DefaultCursorThickness.toPx() }
                    val halfWidth = width / 2
                    val canvasScope = drawScope.canvasDrawScope
                    // Keep the cursor line inside the drawing area
                    val x = (rect.left + halfWidth).coerceAtMost(canvasScope.size.width - halfWidth).coerceAtLeast(halfWidth)
                    val start = W2.Q1_2.e(x, rect.top)
                    val end = W2.Q1_2.e(x, rect.bottom)
                    drawScope.drawLine(holder as Brush, Offset(start), Offset(end), strokeWidth = width, alpha = alpha)
                }
                return Unit
            }
            1 -> {
                val builder = p1 as LegacyTextInputMethodRequest
                val owner = (host as LegacyPlatformTextInputServiceAdapter).textInputModifierNode
                // startInput stores the value, the IME options, both callbacks and, from owner, the
                // legacy text field state, the selection manager and the view configuration.
                builder.startInput(
                    params as TextFieldValue, owner, layer as ImeOptions,
                    scope as (List<EditCommand>) -> Unit, holder as (ImeAction) -> Unit
                )
                return Unit
            }
            2 -> {
                // Marks in the caller's shared flag that this callback ran.
                val entry = p1 as androidx.navigation.NavBackStackEntry
                (host as Ref.BooleanRef).element = true
                val entries = layer as ArrayList<androidx.navigation.NavBackStackEntry>
                val index = entries.indexOf(entry)

                // Entries up to and including this one that were not handed on yet
                val pending: List<androidx.navigation.NavBackStackEntry> = if (index != -1) {
                    val cursor = params as Ref.IntRef
                    val from = cursor.element
                    val to = index + 1
                    // The shared cursor makes successive calls hand on disjoint runs: for entries
                    // A, B, C, D with cursor 0, entry C passes A, B, C and moves the cursor to 3,
                    // then D passes only D. An entry found before the cursor makes subList throw
                    // IllegalArgumentException.
                    val sub = entries.subList(from, to)
                    cursor.element = to
                    sub
                } else {
                    // An entry not in the list passes no pending entries and leaves the cursor as
                    // it is.
                    emptyList()
                }

                (scope as androidx.navigation.NavHostController).addEntryToBackStack(entry.destination, holder as Bundle?, entry, pending)
                return Unit
            }
            3 -> {
                val year = (p1 as Number).toInt()
                val expanded = layer as MutableState<Any?>
                // Flips the shared expanded flag; its value must already be a Boolean.
                expanded.value = !(expanded.value as Boolean)
                val monthsListState = params as LazyListState
                val yearRange = scope as IntRange
                val displayedMonth = holder as CalendarMonth
                // Scrolls to the chosen year, keeping the displayed month.
                (host as CoroutineScope).launch {
                    // The item index counts twelve months per year from the range start: range
                    // 2000..2100, year 2024, month 3 gives 24 * 12 + 2 = 290.
                    monthsListState.scrollToItem((year - yearRange.first) * 12 + displayedMonth.month - 1)
                }
                return Unit
            }
            4 -> {
                p1 as DisposableEffectScope
                val popup = host as androidx.compose.ui.window.PopupLayout
                // The popup is added to its window before updateParameters sets it up, and the returned value
                // wraps it.
                popup.show()
                popup.updateParameters(layer as () -> Unit, params as androidx.compose.ui.window.PopupProperties, scope as String, holder as LayoutDirection)
                return p1.onDispose {
                    // On dispose the composition is torn down before the popup is dismissed.
                    popup.disposeComposition()
                    popup.dismiss()
                }
            }
            else -> {
                p1 as DisposableEffectScope
                val onResult = holder as MutableState<Any?>
                // The callback reads onResult.value when a result arrives, so it invokes the
                // latest lambda stored in that state, not the one current at registration.
                val callback = ActivityResultCallback<Any?> { (onResult.value as (Any?) -> Unit).invoke(it) }
                val launcher = (layer as ActivityResultRegistry).register(params as String, scope as ActivityResultContract<Any?, Any?>, callback)
                val launcherHolder = host as ActivityResultLauncherHolder<Any?>
                // The launcher is kept in launcherHolder, which the returned value unregisters.
                launcherHolder.launcher = launcher
                return p1.onDispose {
                    launcherHolder.unregister()
                }
            }
        }
    }

    /**
     * The argument order differs from the field order, and kind comes last.
     */
    constructor(
        host: Any?,
        layer: Any?,
        params: Any?,
        scope: Any?,
        holder: Any?,
        kind: Int
    ) : super(1) {
        this.kind = kind
        this.host = host
        this.layer = layer
        this.params = params
        this.scope = scope
        this.holder = holder
    }

    /**
     * Fixes kind 1 and maps each argument to the field that branch 1 casts it from: a to params, f
     * to host, mVar to layer, w to scope, x to holder.
     */
    constructor(
        a: TextFieldValue,
        f: LegacyPlatformTextInputServiceAdapter,
        mVar: ImeOptions,
        w: (List<EditCommand>) -> Unit,
        x: (ImeAction) -> Unit
    ) : super(1) {
        this.kind = 1
        this.params = a
        this.host = f
        this.layer = mVar
        this.scope = w
        this.holder = x
    }

}
