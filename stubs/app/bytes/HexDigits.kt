// Stands in for okio's private decodeHexDigit(Char) (okio/internal/-ByteString.kt), which
// app/ipc2/SwitchableHelper.kt's decodeHex (a copy of okio's String.decodeHex()) calls as
// HexDigits.value(c). The function is private to okio, so value(c) hands on to it through its
// accessor okio.internal.-ByteString.access$decodeHexDigit, looked up by name.
package app.bytes

import java.lang.reflect.InvocationTargetException

object HexDigits {
    private val decodeHexDigit =
        Class.forName("okio.internal.-ByteString").getMethod("access\$decodeHexDigit", Char::class.javaPrimitiveType)

    @JvmStatic
    fun value(c: Char): Int = try {
        decodeHexDigit.invoke(null, c) as Int
    } catch (e: InvocationTargetException) {
        throw e.cause ?: e
    }
}
