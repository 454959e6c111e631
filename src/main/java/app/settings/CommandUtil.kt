/*
 * Gathers static helpers, reachable from Java through @JvmStatic, in the companion of an abstract
 * class whose five abstract members have no bodies here. The vehicle checks form one chain:
 * buildCommandResponse tests the forbidden list, the front trunk, checkDoorUnlockSpeed, then
 * isSunroofCommand and isWindowCommand against speed limits, and returns the first reason it finds
 * or null. The other helpers stand alone: WorkManager enum and int converters, a pair of trigger
 * serializers that share one byte layout, a color-state-list loader with a lock-guarded cache, an
 * executor factory, a least-squares fit built on dot, Bundle building, pointer velocity feeding
 * and activity-result launcher setup. The places composables keep their editor state in local
 * Compose state and send saves and deletes to PlaceViewModel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.settings

import L2.xVelocityTracker
import L2.yVelocityTracker
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.util.TypedValue
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.rules.RuleAction
import app.commands.CommandRegistry
import app.places.PlaceEditor
import app.places.PlaceViewModel
import com.solmeto.app.ui.theme.AppColors
import app.vehicle.VehicleState
import com.solmeto.app.data.local.entity.PlaceEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.internal.throwIllegalArgumentException
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.compose.runtime.State
import java.util.UUID
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState

/**
 * Subclasses must implement the five abstract operations on AbstractFuture and i2 values. The
 * companion helpers need no instance and share no state with them.
 */
abstract class CommandUtil : t1.j {

    abstract fun setNextWaiter(waiter: i2.h_2, next: i2.h_2?)

    abstract fun setWaiterThread(waiter: i2.h_2, thread: Thread?)

    abstract fun compareAndSetListeners(future: androidx.work.impl.utils.futures.AbstractFuture<*>, expect: i2.d_2?, update: i2.d_2?): Boolean

    abstract fun compareAndSetValue(future: androidx.work.impl.utils.futures.AbstractFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: androidx.work.impl.utils.futures.AbstractFuture<*>, expect: i2.h_2?, update: i2.h_2?): Boolean

    companion object {
        const val DEFAULT_FLAG_A = 0
        const val DEFAULT_FLAG_B = 0

        /**
         * Return true if [command] is a window open/ventilate command.
         */
        @JvmStatic
        fun isWindowCommand(command: String): Boolean {
            // The seat check runs first, so any command containing 座椅 is rejected even when it
            // also names a window position.
            if (command.contains("座椅")) return false
            val targets = listOf("车窗", "主驾", "副驾", "后左", "后右")
            // At least one target word must appear. Matching is by substring, so the word can sit
            // anywhere in the command.
            if (!targets.any { command.contains(it) }) return false
            // Any 关 rejects the command before the percentage is examined, so a close command
            // never counts as opening.
            if (command.contains("关")) return false
            // When percentRegex matches, its first group alone decides isOpen: a parsed 0 gives
            // false even if 打开 is present. 打开 decides only when the regex finds nothing.
            val result = CommandRegistry.percentRegex.find(command)
            val isOpen = if (result != null) {
                val percent = result.groupValues[1].toInt()
                percent > 0
            } else {
                command.contains("打开")
            }
            // Ventilate words count on their own. For example, 主驾 with 通风, no 关 and no regex match
            // returns true through this flag only.
            val isVentilate = listOf("全开", "半开", "通风").any { command.contains(it) }
            return isOpen || isVentilate
        }

        /**
         * Return true if [command] is a sunroof open command.
         */
        @JvmStatic
        fun isSunroofCommand(command: String): Boolean {
            // Unlike isWindowCommand, this has no seat exclusion, and 天窗 is the only required
            // word.
            if (!command.contains("天窗")) return false
            if (command.contains("关")) return false
            // The open decision matches isWindowCommand: a regex match with value 0 means not open
            // unless a ventilate word below applies.
            val result = CommandRegistry.percentRegex.find(command)
            val isOpen = if (result != null) {
                val percent = result.groupValues[1].toInt()
                percent > 0
            } else {
                command.contains("打开")
            }
            val isVentilate = listOf("全开", "半开", "通风").any { command.contains(it) }
            return isOpen || isVentilate
        }

        /**
         * Return true if [action] must not run without confirmation.
         */
        @JvmStatic
        fun isSensitiveAction(action: RuleAction): Boolean = when (action.kind) {
            "sentry" -> action.payload == "0"
            "call" -> true
            "param" -> "车门解锁" in action.command || "开后备箱" in action.command
            else -> false
        }

        /**
         * Return a reason string if the command is forbidden or unsafe at the current speed, or null if it is OK.
         */
        @JvmStatic
        fun buildCommandResponse(command: String, sensorData: VehicleState?): String? {
            // The checks run in a fixed order and the first reason found is returned, so a
            // forbidden command gets the forbidden reason even if a speed limit would also refuse
            // it.
            val forbidden = CommandRegistry.forbiddenCommands
            // Forbidden entries are matched as substrings before any speed data is consulted, so
            // they are refused even when sensorData is null.
            if (forbidden.any { it in command }) {
                return "Запрещённая команда"
            }

            // Front trunk opening: only allowed while stopped.
            val isTrunkFront = ("前备箱" in command) && ("打开" in command) && ("关" !in command)
            // This runs before the sensorData null check, so without sensor data a front trunk
            // open is refused with the unknown-speed reason. Speed 0 passes, and 1 km/h is
            // refused.
            if (isTrunkFront) {
                val speed = sensorData?.speed
                if (speed == null) return "Скорость неизвестна, передний багажник не открыть"
                if (speed > 0) {
                    return "Передний багажник открывается только на стоянке (скорость ${speed} км/ч)"
                }
            }

            // Door unlock while moving.
            val doorCheck = checkDoorUnlockSpeed(command, sensorData?.speed)
            // Door unlock is also checked without sensor data, and then every unlock command gets
            // the unknown-speed reason.
            if (doorCheck != null) return doorCheck

            // From here on, a missing VehicleState means no limit applies to sunroof or window
            // commands. A present state with a null speed still refuses them below.
            if (sensorData == null) return null
            val speed = sensorData.speed

            // A sunroof command at 80 or less is not accepted here: it falls through to the window
            // check, which only acts if the same command also passes isWindowCommand.
            if (isSunroofCommand(command)) {
                if (speed == null) return "Скорость неизвестна"
                if (speed > 80) return "Открытие люка заблокировано на скорости $speed км/ч (>80)"
            }

            if (!isWindowCommand(command)) return null
            if (speed == null) return "Скорость неизвестна"
            // For example, 120 passes and 121 is refused. A command that is only a sunroof command
            // never reaches this line because isWindowCommand returned false.
            if (speed > 120) return "Открытие окон заблокировано на скорости $speed км/ч (>120)"

            return null
        }

        /**
         * Return a reason if door unlock is unsafe at the current speed, or null.
         */
        @JvmStatic
        fun checkDoorUnlockSpeed(command: String, speed: Int?): String? {
            // Only commands containing 车门解锁 are checked. 30 km/h is allowed, 31 is refused, and an
            // unknown speed always refuses.
            if ("车门解锁" !in command) return null
            if (speed == null) return "Скорость неизвестна, двери не отпираю"
            if (speed > 30) return "Отпирание дверей заблокировано на скорости $speed км/ч (>30)"
            return null
        }

        /**
         * Codes 0 to 5 must stay the exact inverse of intToNetworkType. TEMPORARILY_UNMETERED maps
         * to 5 only on API 30 and above; below that both directions throw.
         */
        @JvmStatic
        fun networkTypeToInt(networkType: NetworkType): Int = when (networkType) {
            NetworkType.NOT_REQUIRED -> 0
            NetworkType.CONNECTED -> 1
            NetworkType.UNMETERED -> 2
            NetworkType.NOT_ROAMING -> 3
            NetworkType.METERED -> 4
            NetworkType.TEMPORARILY_UNMETERED -> if (Build.VERSION.SDK_INT >= 30) {
                5
            } else {
                throw IllegalArgumentException(
                    "Could not convert $networkType to int"
                )
            }
        }

        /**
         * Values outside 0 to 5 throw IllegalArgumentException instead of falling back to a
         * default type.
         */
        @JvmStatic
        fun intToNetworkType(value: Int): NetworkType = when (value) {
            0 -> NetworkType.NOT_REQUIRED
            1 -> NetworkType.CONNECTED
            2 -> NetworkType.UNMETERED
            3 -> NetworkType.NOT_ROAMING
            4 -> NetworkType.METERED
            5 -> if (Build.VERSION.SDK_INT >= 30) {
                NetworkType.TEMPORARILY_UNMETERED
            } else {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            else -> throw IllegalArgumentException("Could not convert $value to NetworkType")
        }

        /**
         * Only 0 and 1 are accepted, and every other value throws.
         */
        @JvmStatic
        fun toBackoffPolicy(value: Int): BackoffPolicy = when (value) {
            0 -> BackoffPolicy.EXPONENTIAL
            1 -> BackoffPolicy.LINEAR
            else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = when (value) {
            0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
            else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
        }

        /**
         * The when needs no else because it lists every WorkInfo.State. toWorkState must keep the
         * same numbering for values to round-trip.
         */
        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int = when (state) {
            WorkInfo.State.ENQUEUED -> 0
            WorkInfo.State.RUNNING -> 1
            WorkInfo.State.SUCCEEDED -> 2
            WorkInfo.State.FAILED -> 3
            WorkInfo.State.BLOCKED -> 4
            WorkInfo.State.CANCELLED -> 5
        }

        @JvmStatic
        fun toWorkState(value: Int): WorkInfo.State = when (value) {
            0 -> WorkInfo.State.ENQUEUED
            1 -> WorkInfo.State.RUNNING
            2 -> WorkInfo.State.SUCCEEDED
            3 -> WorkInfo.State.FAILED
            4 -> WorkInfo.State.BLOCKED
            5 -> WorkInfo.State.CANCELLED
            else -> throw IllegalArgumentException("Could not convert $value to State")
        }

        /**
         * An empty set becomes a zero-length array with no stream header, and deserializeTriggers
         * turns a zero-length array back into an empty set.
         */
        @JvmStatic
        fun serializeTriggers(triggers: Set<androidx.work.Constraints.ContentUriTrigger>): ByteArray {
            if (triggers.isEmpty()) return ByteArray(0)
            val byteArrayOutputStream = ByteArrayOutputStream()
            byteArrayOutputStream.use { stream ->
                ObjectOutputStream(stream).use { outputStream ->
                    outputStream.writeInt(triggers.size)
                    // Record layout: one int count, then per trigger the UTF string of a followed
                    // by the boolean isTriggeredForDescendants. deserializeTriggers reads exactly this order.
                    triggers.forEach { trigger ->
                        outputStream.writeUTF(trigger.uri.toString())
                        outputStream.writeBoolean(trigger.isTriggeredForDescendants)
                    }
                }
            }
            // The bytes are taken only after both use blocks have closed the object stream.
            // Closing flushes its buffered data into the byte array.
            return byteArrayOutputStream.toByteArray()
        }

        @JvmStatic
        fun deserializeTriggers(bytes: ByteArray): LinkedHashSet<androidx.work.Constraints.ContentUriTrigger> {
            // LinkedHashSet keeps the triggers in the order they were written.
            val uris = LinkedHashSet<androidx.work.Constraints.ContentUriTrigger>()

            if (bytes.isEmpty()) return uris

            ByteArrayInputStream(bytes).use { byteArrayInputStream ->
                try {
                    // If the data ends early or is malformed, the IOException is caught and the
                    // triggers added so far are returned.
                    ObjectInputStream(byteArrayInputStream).use { inputStream ->
                        val triggerCount = inputStream.readInt()
                        // The count comes from the stream itself. Each iteration reads one UTF
                        // string and then one boolean, the order serializeTriggers writes them.
                        repeat(triggerCount) {
                            val uri = Uri.parse(inputStream.readUTF())
                            val isTriggerForDescendants = inputStream.readBoolean()
                            // The stream holds the URI first, and so does the constructor.
                            uris.add(androidx.work.Constraints.ContentUriTrigger(uri, isTriggerForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return uris
        }

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? {
            // The drawable lookup is delegated entirely to ResourceManagerInternal and its result
            // is returned as is.
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        /**
         * Load a color state list, using the per-theme cache when the cached entry is still valid.
         */
        @JvmStatic
        fun loadColorStateList(context: Context, resId: Int): ColorStateList? {
            val resources = context.resources
            val theme = context.theme
            // The key is built from both resources and theme and indexes g1.m_2.b for the lookup
            // and for insertion below.
            val key = g1.k_2(resources, theme)

            // Lookup and removal hold the monitor of g1.m_2.c, the same object locked when a new
            // entry is inserted.
            var csl = synchronized(g1.m_2.c) {
                val cached = g1.m_2.b[key] as SparseArray<g1.j>?
                var entryList: ColorStateList? = null
                if (cached != null && cached.size() > 0) {
                    val entry = cached.get(resId)
                    if (entry != null) {
                        // A cached entry is used only when its b equals the current configuration
                        // and its c matches the theme hash, with 0 standing for no theme.
                        // Otherwise it is removed so a fresh list gets built.
                        if (entry.b == resources.configuration &&
                            (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
                        ) {
                            entryList = entry.a
                        } else {
                            cached.remove(resId)
                        }
                    }
                }
                entryList
            }

            if (csl == null) {
                // The TypedValue kept in g1.m_2.a is reused between calls. On first use a new one
                // is created and stored there.
                val value = g1.m_2.a.get() as TypedValue?
                    ?: TypedValue()
                        .also { g1.m_2.a.set(it) }
                resources.getValue(resId, value, true)
                // Types 28 to 31 are the TypedValue color-integer types. A plain color is not
                // inflated from XML and goes to the fallback at the end.
                val updated = if (value.type in 28..31) {
                    null
                } else {
                    val parser = resources.getXml(resId)
                    try {
                        // An inflation failure is logged and becomes null, so the fallback call
                        // still runs.
                        androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, theme)
                    } catch (e: Exception) {
                        Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
                        null
                    }
                }
                // Only XML-inflated lists are cached, under resId in the SparseArray for this key.
                // Results of the fallback are returned without caching.
                if (updated != null) {
                    synchronized(g1.m_2.c) {
                        val caches = g1.m_2.b
                        var array = caches[key] as SparseArray<g1.j>?
                        if (array == null) {
                            array = SparseArray()
                            caches[key] = array
                        }
                        array.append(resId, g1.j(updated, key.a.configuration, theme))
                        csl = updated
                    }
                } else {
                    csl = g1.i_2.b(resources, resId, theme)
                }
            }

            return csl
        }

        @JvmStatic
        fun newTaskExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = X1.e_2(isTaskExecutor)
            val cpuCount = Runtime.getRuntime().availableProcessors()
            // The pool size is cores minus one, clamped to 2..4: 1 core gives 2, 4 cores give 3,
            // and 8 cores give 4.
            val maxPoolSize = max(2, min(cpuCount - 1, 4))
            return Executors.newFixedThreadPool(maxPoolSize, factory)
        }

        @JvmStatic
        fun findLeaderIndex(index: Int, list: List<*>): Int? {
            // An index outside the list yields null. A non-null element that is not a Pair, or a
            // component that is not a Number, throws ClassCastException.
            val pair = list.getOrNull(index) as Pair<*, *>?
            return pair?.let { (status, rc) ->
                val statusCode = (status as Number).toInt()
                val resultCode = (rc as Number).toInt()
                resultCode.takeIf {
                    // The result code is returned only when the status is 0 and the code is none
                    // of the four listed values; otherwise the result is null. For example, (0, 5)
                    // gives 5 and (1, 5) gives null.
                    statusCode == 0 && it != -10013 && it != -10011 && it != 0xFFFF && it != 0xFFFFF
                }
            }
        }

        /**
         * Parse a decimal number that may use a comma as the separator.
         */
        @JvmStatic
        fun parseDecimal(value: String): Double? =
            value.replace(',', '.').trim().toString().toDoubleOrNull()

        /**
         * Least-squares polynomial fit (degree at most 2) of [y] over [x]; the result goes to [coefficients].
         */
        @JvmStatic
        fun polyFitLeastSquares(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
            // Zero samples throw before any array is allocated.
            if (sampleCount == 0) {
                throwIllegalArgumentException("At least one point must be provided")
            }
            // The degree is 2 unless there are fewer than three samples: two samples give a line
            // (degree 1), and one sample gives a constant (degree 0).
            var degree = 2
            if (2 >= sampleCount) {
                degree = sampleCount - 1
            }
            // coefficients must hold at least degree + 1 entries, and x and y at least sampleCount
            // entries. Unused trailing entries of coefficients are left untouched.
            val m = degree + 1
            // Row i of a holds x[h] raised to the power i for every sample, so the coefficients
            // come out in ascending power order.
            val a = Array(m) { FloatArray(sampleCount) }
            for (h in 0 until sampleCount) {
                a[0][h] = 1.0f
                for (i in 1 until m) {
                    a[i][h] = a[i - 1][h] * x[h]
                }
            }
            val q = Array(m) { FloatArray(sampleCount) }
            val r = Array(m) { FloatArray(m) }
            // Gram-Schmidt: each power row is copied into q[j], its projections on earlier q rows
            // are subtracted, and it is normalized. The result is a QR factorization with R stored
            // row by row in r.
            for (j in 0 until m) {
                val w = q[j]
                a[j].copyInto(w, 0, 0, sampleCount)
                for (i in 0 until j) {
                    val qi = q[i]
                    val projection = dot(w, qi)
                    for (h in 0 until sampleCount) {
                        w[h] -= qi[h] * projection
                    }
                }
                var norm = sqrt(dot(w, w))
                // When a row depends on earlier ones, for example when all x are equal, the norm
                // would be 0. The floor of 1e-06 avoids dividing by zero.
                if (norm < 1e-06f) {
                    norm = 1e-06f
                }
                val inverseNorm = 1.0f / norm
                for (h in 0 until sampleCount) {
                    w[h] *= inverseNorm
                }
                val rj = r[j]
                for (i in 0 until m) {
                    // r[j][i] is the projection of power row i onto q[j], with zeros left of the
                    // diagonal, so r is upper triangular.
                    rj[i] = if (i < j) 0.0f else dot(w, a[i])
                }
            }
            // Back substitution.
            for (i in degree downTo 0) {
                var projection = dot(q[i], y)
                val ri = r[i]
                val next = i + 1
                if (next <= degree) {
                    var k = degree
                    while (true) {
                        // k runs from degree down to i + 1, removing the terms of the higher
                        // powers that are already solved.
                        projection -= ri[k] * coefficients[k]
                        if (k == next) {
                            break
                        }
                        k--
                    }
                }
                coefficients[i] = projection / ri[i]
            }
        }

        @JvmStatic
        fun dot(a: FloatArray, b: FloatArray): Float {
            var sum = 0.0f
            // The loop runs over a.size, so b must be at least as long as a. polyFitLeastSquares
            // always passes a row of length sampleCount first.
            for (i in 0 until a.size) {
                sum += a[i] * b[i]
            }
            return sum
        }

        /**
         * Compose a bundle from key/value pairs.
         */
        @JvmStatic
        fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {
            // The capacity is the number of pairs. A repeated key overwrites the earlier value, as
            // Bundle put calls do.
            val bundle = Bundle(pairs.size)
            // Branch order matters: Bundle is matched before Parcelable, and a String value is
            // stored through putCharSequence.
            for ((key, value) in pairs) {
                when (value) {
                    // A null value is stored through putString, so the key exists and holds null.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // componentType cannot be null here because value is an array. Parcelable
                        // is tested before String, String before CharSequence, and CharSequence
                        // before Serializable, so an Array<String> goes to putStringArray.
                        val componentType = value.javaClass.componentType!!
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)

                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)

                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)

                            // Any other Serializable element type stores the whole array as one
                            // Serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)

                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\""
                                )
                            }
                        }
                    }

                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> k1.c_2.a(bundle, key, value)
                    is SizeF -> k1.c_2.b(bundle, key, value)
                    else -> {
                        // A value that matches no branch throws, with its class's canonical name
                        // in the message.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value type $valueType for key \"$key\""
                        )
                    }
                }
            }
            return bundle
        }

        /**
         * Pack two floats into one long: [x] in the high 32 bits, [y] in the low 32 bits.
         */
        @JvmStatic
        fun sampleOf(x: Float, y: Float): Long =
            (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun isSameValue(value: Int, other: Int): Boolean = value == other

        /**
         * Offset of [offset] relative to the range from [start] to [end], counted from either side.
         */
        @JvmStatic
        fun adjustOffset(offset: Int, start: Int, end: Int, reverse: Boolean): Int {
            if (start < end) {
                // Worked cases with start 2 and end 10: offset 5 gives 3 forward and 5 in reverse,
                // offset 1 forward gives 1, and offset 9 in reverse gives 7.
                if (if (!reverse) start <= offset else end - start > offset) {
                    return if (reverse) offset else offset - start
                }
                if (if (reverse) start <= offset else end - start > offset) {
                    return if (!reverse) offset else offset - start
                }
                // When neither test passes, for example start 5, end 6, offset 3, forward returns
                // 0 while reverse falls through to end - start, here 1.
                if (!reverse) {
                    return 0
                }
            } else if (reverse) {
                // For an empty or inverted range, reverse returns 0 and forward returns end -
                // start, which is zero or negative.
                return 0
            }
            return end - start
        }

        /**
         * For table notes and type INSERT the result is
         * room_table_modification_trigger_notes_INSERT in backquotes, which makes it usable as an
         * SQL identifier.
         */
        @JvmStatic
        fun triggerName(tableName: String, triggerType: String): String =
            "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"

        @JvmStatic
        fun copyStream(input: InputStream, output: OutputStream) {
            // Neither stream is closed or flushed, so the caller keeps ownership. Only a negative
            // read ends the loop, and a read of 0 bytes simply loops again.
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        @JvmStatic
        fun requireBoundedScrollConstraints(constraints: Constraints, orientation: Orientation) {
            // Int.MAX_VALUE marks an unbounded maximum in Constraints. Only the axis of the scroll
            // orientation is checked, and any non-vertical orientation checks the width.
            if (orientation == Orientation.Vertical) {
                if (constraints.maxHeight == Int.MAX_VALUE) {
                    throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else if (constraints.maxWidth == Int.MAX_VALUE) {
                throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }

        /**
         * Feed a pointer change into the velocity trackers, resetting them on down and after a pause before up.
         */
        @JvmStatic
        fun addPointerInputChange(tracker: androidx.compose.ui.input.pointer.util.VelocityTracker, event: PointerInputChange) {
            // A down event clears both trackers and the last-move time, so a new gesture does not
            // inherit samples from the previous one.
            val isDown = event.changedToDownIgnoreConsumed()
            val yTracker = tracker.yVelocityTracker
            val xTracker = tracker.xVelocityTracker
            if (isDown) {
                xTracker.resetTracking()
                yTracker.resetTracking()
                tracker.lastMoveEventTimeStamp = 0L
            }
            val isUp = event.changedToUpIgnoreConsumed()
            val uptime = event.uptimeMillis
            // Up events add no sample. Other events add their batched historical samples first, in
            // order, then the current position, each with its own uptime.
            if (!isUp) {
                val historical = event.historical
                for (i in 0 until historical.size) {
                    val change = historical[i]
                    val changeUptime = change.uptimeMillis
                    val changePosition = change.position
                    xTracker.addDataPoint(changeUptime, changePosition.x)
                    yTracker.addDataPoint(changeUptime, changePosition.y)
                }
                val position = event.position
                xTracker.addDataPoint(uptime, position.x)
                yTracker.addDataPoint(uptime, position.y)
            }
            // A pause of more than 40 ms before lifting clears both trackers. Example: last move
            // at 1000 and up at 1050 resets, while up at 1030 keeps the samples.
            if (event.changedToUpIgnoreConsumed() && uptime - tracker.lastMoveEventTimeStamp > 40L) {
                xTracker.resetTracking()
                yTracker.resetTracking()
                tracker.lastMoveEventTimeStamp = 0L
            }
            // The timestamp is written after the reset check, so that check compares against the
            // previous event's time.
            tracker.lastMoveEventTimeStamp = uptime
        }

        @Composable
        @JvmStatic
        fun rememberResultLauncher(contract: ActivityResultContract<*, *>, onResult: (Any?) -> Unit): ManagedActivityResultLauncher<Any?, Any?> {
            // rememberUpdatedState lets the launcher and the registered callback use the newest
            // contract and onResult without registering again for every new lambda.
            val currentContract = rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // The key survives saved-state restoration, so after recreation the registry is called
            // with the same key as before.
            val key = rememberSaveable { UUID.randomUUID().toString() }
            var registryOwner = LocalActivityResultRegistryOwner.current
            if (registryOwner == null) {
                // Walk the context wrappers until one of them is a registry owner.
                var context: Context? = LocalContext.current
                // The walk stops at the first wrapper that is a registry owner, or at a context
                // that is not a wrapper. Only the first case yields an owner.
                while (context is ContextWrapper && context !is ActivityResultRegistryOwner) {
                    context = context.baseContext
                }
                registryOwner = if (context is ContextWrapper) context as ActivityResultRegistryOwner else null
            }
            // Without an owner the composable throws instead of returning a launcher that could
            // never launch.
            if (registryOwner == null) {
                throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
            }
            val registry = registryOwner.activityResultRegistry
            val launcherHolder = remember { ActivityResultLauncherHolder<Any?>() }
            val launcher = remember { ManagedActivityResultLauncher(launcherHolder, currentContract as State<ActivityResultContract<Any?, Any?>>) }
            // Registration runs again when the registry, key or contract changes. The previous
            // registration is disposed and unregistered before the effect runs for the new keys.
            DisposableEffect(
                registry,
                key,
                contract,
                effect = {
                    launcherHolder.launcher = registry.register(key, contract as ActivityResultContract<Any?, Any?>) { currentOnResult.value(it) }
                    onDispose { launcherHolder.unregister() }
                }
            )
            // The launcher is remembered once and delegates through launcherHolder, so callers
            // keep the same object across re-registrations.
            return launcher
        }

        @Composable
        @JvmStatic
        fun rememberSaveableHolder(): SaveableStateHolder {
            return rememberSaveableStateHolder()
        }

        @Composable
        @JvmStatic
        fun rememberInteractionState(interactionSource: InteractionSource): MutableState<Boolean> {
            // collectIsFocusedAsState restarts its collection when interactionSource changes, while
            // the same state object is kept.
            return interactionSource.collectIsFocusedAsState() as MutableState<Boolean>
        }

        @Composable
        @JvmStatic
        fun PlaceCard(place: PlaceEntity, tripCount: Int, onClick: () -> Unit, onDelete: () -> Unit) {
            // Any count above zero sets hasTrips; PlaceCardContent receives both the flag and the
            // count.
            val hasTrips = tripCount > 0
            // The whole card is clickable and calls onClick, while onDelete is only passed through
            // to the content.
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onClick() },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)
            ) {
                PlaceCardContent(place, hasTrips, tripCount, onClick, onDelete)
            }
        }

        @Composable
        @JvmStatic
        fun PlacesSection(viewModel: PlaceViewModel = viewModel()) {
            // The three flows are collected as Compose state, so the section recomposes when the
            // places, the trip counts or the tile source change.
            val places by viewModel.places.collectAsState()
            val tripCounts by viewModel.tripCounts.collectAsState()
            val tileSource by viewModel.tileSourceFlow.collectAsState()
            val context = LocalContext.current
            // The collector restarts only if the messages flow object itself changes. Each message
            // shows a short toast.
            LaunchedEffect(viewModel.messages) {
                viewModel.messages.collect { message ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            // Both values use plain remember, not rememberSaveable, so an open editor is not
            // restored after the activity is recreated.
            var editingPlace by remember { mutableStateOf<PlaceEntity?>(null) }
            var showAddDialog by remember { mutableStateOf(false) }

            val place = editingPlace
            // Editing takes precedence: while editingPlace is set, the add editor is not shown
            // even if showAddDialog is true, so at most one editor is open.
            if (place != null) {
                PlaceEditor(
                    place,
                    tileSource,
                    onDismiss = { editingPlace = null },
                    onSave = { id, name, latitude, longitude, radius ->
                        viewModel.savePlace(id, name, latitude, longitude, radius)
                        editingPlace = null
                    }, currentComposer, 0
                )
            } else if (showAddDialog) {
                // The add editor gets null as its place. Both saving and dismissing close it by
                // clearing showAddDialog.
                PlaceEditor(
                    null,
                    tileSource,
                    onDismiss = { showAddDialog = false },
                    onSave = { id, name, latitude, longitude, radius ->
                        viewModel.savePlace(id, name, latitude, longitude, radius)
                        showAddDialog = false
                    }, currentComposer, 0
                )
            }

            SectionTitle(stringResource(2131559398))
            // With no places, a centered message replaces the list. The add button below is shown
            // in both cases.
            if (places.isEmpty()) {
                Text(
                    text = stringResource(2131559171),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    color = AppColors.TextSecondary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (entity in places) {
                        // Places that have no entry in tripCounts count as 0 trips.
                        val count = tripCounts[entity.id] ?: 0
                        // Delete goes straight to the view model, and this section adds no
                        // confirmation step.
                        PlaceCard(
                            entity,
                            count,
                            onClick = { editingPlace = entity },
                            onDelete = { viewModel.deletePlace(entity) }
                        )
                    }
                }
            }
            // The button only sets showAddDialog. The add editor appears on the next composition
            // unless a place is being edited.
            Button(
                onClick = { showAddDialog = true },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.Accent,
                    contentColor = AppColors.OnAccent
                )
            ) {
                AddPlaceButtonLabel()
            }
        }
    }
}
