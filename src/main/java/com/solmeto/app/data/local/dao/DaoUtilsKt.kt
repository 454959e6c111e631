/*
 * Small helpers for binding query arguments, updating a Compose composer, folding hash codes,
 * building strings and JSON, and raising Kotlin-style null-parameter errors. Each function works
 * alone and keeps no state of its own. The string builders return either a String or a still-open
 * StringBuilder, and a caller can extend the latter, as throwIfParameterNull does. The JSON
 * helpers mutate the object they are given before returning.
 */
@file:JvmName("DaoUtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solmeto.app.data.local.dao

import android.os.CancellationSignal
import android.util.Log
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.room.RoomSQLiteQuery
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

/**
 * Binds value at 1-based position idx, then returns a fresh CancellationSignal that is not yet
 * tied to the statement.
 */
fun bindLongAndCreateSignal(
    st: RoomSQLiteQuery,
    idx: Int,
    value: Long
): CancellationSignal {
    st.bindLong(idx, value)
    return CancellationSignal()
}

fun clearAndBindLong(
    stmt: DrawContext,
    value: Long
) {
    // Restores the canvas to its last saved state before the draw size is replaced with a Size
    // built directly from the Long.
    stmt.canvas.restore()
    stmt.size = Size(value)
}

/**
 * Each hash helper folds one value into a running hash as (value.hashCode() + hash) * prime; for
 * example, hashBoolean(1, 31, true) gives (1231 + 1) * 31 = 38192, with Int overflow wrapping.
 */
fun hashDouble(value: Double, hash: Int, prime: Int) =
    (value.hashCode() + hash) * prime

fun hashFloat(hash: Int, prime: Int, value: Float) =
    (value.hashCode() + hash) * prime

fun hashList(hash: Int, prime: Int, value: List<*>) =
    (value.hashCode() + hash) * prime

fun hashBoolean(hash: Int, prime: Int, value: Boolean) =
    (value.hashCode() + hash) * prime

fun hashLong(value: Long, hash: Int, prime: Int) =
    (value.hashCode() + hash) * prime

fun extractTrimmedString(
    json: JSONObject,
    key: String,
    default: String,
    name: String
): String {
    // optString returns default when key is absent, and name only labels the null check before the
    // value is trimmed.
    val value = json.optString(key, default)
    Intrinsics.checkNotNullExpressionValue(value, name)
    return value.trim()
}

fun <T> bindIntAndValue(
    value: Int,
    composer: Composer,
    target: Int,
    setter: T.(Int) -> Unit
) {
    // The Int is stored as the composer's remembered value, and setter is then applied to the
    // current node with target.
    composer.updateRememberedValue(value)
    composer.apply(target, setter)
}

fun buildMergedFields(
    innerObj: JSONObject,
    outerKey: String,
    fields: JSONObject,
    fieldKey: String,
    extraValue: String
): JSONObject {
    // fields is nested into innerObj under outerKey, but the returned object is a new one holding
    // only fieldKey, so innerObj is changed only as a side effect.
    innerObj.put(outerKey, fields)
    val inner = JSONObject()
    inner.put(fieldKey, extraValue)
    return inner
}

fun buildFieldPair(
    key1: String,
    value1: String,
    key2: String,
    value2: String
) =
    JSONObject().apply {
        put(key1, value1)
        put(key2, value2)
    }

fun concatStrings(a: String, b: String) =
    StringBuilder(a).append(b).toString()

fun concatIntString(b: Int, c: String) =
    StringBuilder().append(b).append(c).toString()

fun appendLongAndString(a: Long, b: StringBuilder, c: String) {
    // The Long is reinterpreted as ULong to build a Color, so its text is Color's own string form,
    // followed by c.
    b.append(Color(a.toULong()).toString()).append(c)
}

fun concatStringInt(inner: String, outer: Int) =
    StringBuilder().append(inner).append(outer).toString()

fun appendStrings(a: StringBuilder, b: String, c: String) =
    a.append(b).append(c).toString()

/**
 * For example, a holding "x=" with 1.5f and '%' yields "x=1.5%".
 */
fun appendFloatChar(a: StringBuilder, b: Float, c: Char) =
    a.append(b).append(c).toString()

/**
 * This returns the builder rather than a String, so callers can keep appending.
 */
fun buildStringString(a: String, b: String, c: String, d: String, e: String) =
    StringBuilder(a).append(b).append(c).append(d).append(e)

fun buildIntStringInt(a: String, b: Int, c: String) =
    StringBuilder(a).append(b).append(c)

fun buildIntStringStringInt(a: String, b: Int, c: String, d: Int, e: String) =
    StringBuilder(a).append(b).append(c).append(d).append(e)

/**
 * The new interaction source is stored as the composer's remembered value and also returned.
 */
fun createBufferFrom(composer: Composer) =
    MutableInteractionSource().apply { composer.updateRememberedValue(this) }

// A zero flag means the parameter was null: throws the NPE for the first caller outside Intrinsics.
fun throwIfParameterNull(flag: Int, parameterName: String) {
    if (flag == 0) {
        // The walk skips frames up to the first one from Intrinsics, then past the whole run of
        // Intrinsics frames, and reports the first frame after them.
        val stackTrace = Thread.currentThread().stackTrace
        val className = Intrinsics::class.java.name
        var index = 0
        while (stackTrace[index].className != className) {
            index++
        }
        while (stackTrace[index].className == className) {
            index++
        }
        val element = stackTrace[index]
        val message = buildStringString(
            "Parameter specified as non-null is null: method ",
            element.className,
            ".",
            element.methodName,
            ", parameter "
        ).append(parameterName).toString()
        val exception = NullPointerException(message)
        // Frames belonging to Intrinsics are dropped from the exception's trace, so the trace
        // starts near the caller.
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun logWarning(prefix: String, message: String?, tag: String) {
    // A null message is appended as the text "null".
    Log.w(tag, StringBuilder(prefix).append(message).toString())
}

fun appendIntPair(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
    // For example, 3, "/", 4 and ")" append "3/4)".
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

fun putAndSerialize(json: JSONObject, key: String, value: String, name: String): String {
    // put mutates json, and the whole object is serialized, not just the new pair.
    json.put(key, value)
    val text = json.toString()
    Intrinsics.checkNotNullExpressionValue(text, name)
    return text
}
