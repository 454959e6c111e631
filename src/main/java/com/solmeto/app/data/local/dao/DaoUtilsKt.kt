package com.solmeto.app.data.local.dao

import C.h0_2
import C0.h_2
import S.p_2
import W2.v_2
import android.os.CancellationSignal
import android.util.Log
import androidx.room.RoomSQLiteQuery
import c4.c_2
import kotlin.jvm.internal.Intrinsics
import l0.s_2
import app.insights.k_2

/**
 * Binds value at the 1-based slot idx, then returns a new signal that has not been cancelled, for
 * running that query.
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
    stmt: h0_2,
    value: Long
) {
    stmt.g().h()
    stmt.F(value)
}

fun checkAllValues(
    i1: Int, i2: Int, i3: Int, i4: Int, i5: Int
) {
    v_2.j(i1)
    v_2.j(i2)
    v_2.j(i3)
    v_2.j(i4)
    v_2.j(i5)
}

/**
 * Folds one field into a running hash as (field hash + hash) * prime. For example, hash 1, prime
 * 31 and true (hash 1231) give 1232 * 31 = 38192. Int overflow wraps silently.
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

/**
 * A null lookup result fails here with an NPE that names name. Otherwise surrounding whitespace is
 * stripped.
 */
fun extractTrimmedString(
    json: c_2,
    key: String,
    default: String,
    name: String
): String {
    val value = json.u(key, default)
    Intrinsics.checkNotNullExpressionValue(value, name)
    return value.trim()
}

fun bindIntAndValue(
    value: Int,
    composer: p_2,
    target: Int,
    setter: h_2
) {
    composer.h0(value)
    composer.b(target, setter)
}

/**
 * The returned object is newly created and separate from innerObj. Only innerObj receives fields.
 */
fun buildMergedFields(
    innerObj: c_2,
    outerKey: String,
    fields: c_2,
    fieldKey: String,
    extraValue: String
): c_2 {
    innerObj.w(fields, outerKey)
    val inner = c_2()
    inner.w(extraValue, fieldKey)
    return inner
}

fun buildFieldPair(
    key1: String,
    value1: String,
    key2: String,
    value2: String
) =
    c_2().apply {
        w(value1, key1)
        w(value2, key2)
    }

fun concatStrings(a: String, b: String) =
    StringBuilder(a).append(b).toString()

fun concatIntString(b: Int, c: String) =
    StringBuilder().append(b).append(c).toString()

fun appendLongAndString(a: Long, b: StringBuilder, c: String) {
    b.append(s_2.j(a)).append(c)
}

fun concatStringInt(inner: String, outer: Int) =
    StringBuilder().append(inner).append(outer).toString()

fun appendStrings(a: StringBuilder, b: String, c: String) =
    a.append(b).append(c).toString()

fun appendFloatChar(a: StringBuilder, b: Float, c: Char) =
    a.append(b).append(c).toString()

/**
 * Returns the builder rather than a String, so callers can keep appending.
 */
fun buildStringString(a: String, b: String, c: String, d: String, e: String) =
    StringBuilder(a).append(b).append(c).append(d).append(e)

fun buildIntStringInt(a: String, b: Int, c: String) =
    StringBuilder(a).append(b).append(c)

fun buildIntStringStringInt(a: String, b: Int, c: String, d: Int, e: String) =
    StringBuilder(a).append(b).append(c).append(d).append(e)

fun createBufferFrom(composer: p_2) =
    k_2().apply { composer.h0(this) }

// A zero flag means the parameter was null: throws the NPE for the first caller outside Intrinsics.
fun throwIfParameterNull(flag: Int, parameterName: String) {
    // Skips up to the first Intrinsics frame, then past all of them, so the message names the
    // method whose parameter was null. At least one Intrinsics frame must be on the stack.
    if (flag == 0) {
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
        // Strips Intrinsics frames so the trace starts at the offending caller.
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun logWarning(prefix: String, message: String, tag: String) {
    Log.w(tag, StringBuilder(prefix).append(message).toString())
}

fun appendIntPair(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

/**
 * Returns the whole serialized object, not just the new entry.
 */
fun putAndSerialize(json: c_2, key: String, value: String, name: String): String {
    json.w(value, key)
    val text = json.toString()
    Intrinsics.checkNotNullExpressionValue(text, name)
    return text
}
