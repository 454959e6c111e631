/*
 * Gathers stateless helpers behind an abstract class whose only abstract members are three
 * text-widget hooks. The helpers cover numeric interpolation and bit packing, coordinate
 * conversion, emoji metadata lookup in an OpenType font, WorkManager and Room support, permission
 * checks and schedule parsing, plus several composables written against the raw Composer API.
 * Apart from reading a service's running flag, the helpers keep nothing between calls and work
 * only from their arguments. The composables read and write the given Composer's slot table, so
 * they must run inside composition with their start and end calls balanced. parseSchedule builds
 * on parseTime, spOf on packTextUnit, wgs84ToGcj02 on isInsideChinaBounds, and LoadedContentBox
 * emits LoadedContent inside its own layout node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.settings

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.CancellationSignal
import android.text.InputFilter
import androidx.compose.ui.platform.LocalContext
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase
import app.network.ScheduleTime
import app.voice.EngineKind
import app.voice.TextTransform
import com.solmeto.app.cluster.SteeringWheelKeyService
import com.solmeto.app.data.local.dao.bindIntAndValue
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Objects
import java.util.concurrent.Callable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.input.pointer.pointerInput
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.contextmenu.contextMenuGestures
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.round
import kotlinx.coroutines.asCoroutineDispatcher
import androidx.room.transactionDispatcher
import kotlin.coroutines.intrinsics.intercepted

abstract class MiscUtils {

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {
        const val UNSET = 0

        @JvmStatic
        fun lerpFloat(a: Float, b: Float, t: Float): Float = a * (1 - t) + b * t

        @JvmStatic
        fun lerpInt(a: Int, b: Int, t: Float): Int = a + Math.round((b - a).toDouble() * t).toInt()

        @JvmStatic
        fun combineHandlers(handler: Function2<*, *, *>, callback: Function1<*, *>): Saver<Any?, Any> {
            val wrapped = C0.c0_2(handler)
            return Saver(wrapped as SaverScope.(Any?) -> Any?, callback as (Any) -> Any?)
        }

        // Moves the WorkManager database and its extra files into the no-backup directory.
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // When nothing exists at the default database location the method returns at once, so
            // a call after a completed move does nothing.
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            if (databasePath.exists()) {
                androidx.work.Logger.get()
                val oldPath = context.getDatabasePath("androidx.work.workdb")
                val newPath = File(androidx.work.impl.Api21Impl.getNoBackupFilesDir(context), "androidx.work.workdb")
                // Each entry is used as a suffix on both paths, so every companion file keeps its
                // name beside the moved database.
                val extraFiles = Y1.p_2.b
                // The map is keyed by old file, and the main database pair is added after the
                // suffixed pairs.
                val migrationPairs = extraFiles.associate {
                    File(oldPath.path + it) to File(newPath.path + it)
                } + (oldPath to newPath)
                for ((oldFile, newFile) in migrationPairs) {
                    // Files that are not present are skipped, so a partial earlier move can be
                    // finished by calling again.
                    if (oldFile.exists()) {
                        if (newFile.exists()) {
                            androidx.work.Logger.get().warning(Y1.p_2.a, "Over-writing contents of $newFile")
                        }
                        // An existing target has only been warned about at this point. The Boolean
                        // result of renameTo is ignored, so a rename that fails leaves the old
                        // file where it was and raises no error.
                        oldFile.renameTo(newFile)
                        androidx.work.Logger.get()
                    }
                }
            }
        }

        // Combines the float's bits (low 32 bits) with the unit type (high bits).
        @JvmStatic
        fun packTextUnit(value: Float, type: Long): Long =
            type or (value.toBits().toLong() and 0xffffffffL)

        // The fields are joined with '|' in a fixed order, and a null engine becomes the text
        // "null". For example ("e", 3, 1.0f, 50, 80, "hi") gives "e|3|1.0|50|80|hi".
        @JvmStatic
        fun cacheKey(
            engine: String?,
            voiceId: Int,
            speed: Float,
            pitch: Int,
            volume: Int,
            synthesisText: String,
        ): String = engine + "|" + voiceId + "|" + speed + "|" + pitch + "|" + volume + "|" + synthesisText

        // Elapsed time is clamped to be non-negative, multiplied by 1000 and divided by count,
        // where a count below 1 counts as 1. Then 700 is added and the result is capped at 16700.
        // For example an elapsed 10 with count 2 gives 5000 + 700 = 5700.
        @JvmStatic
        fun estimateDelay(now: Long, start: Long, count: Int): Long =
            ((now - start).coerceAtLeast(0L) * 1000L / (if (count < 1) 1 else count) + 700L).coerceAtMost(16700L)

        // Locates the 'meta' table of an OpenType font and its emoji metadata entry.
        @JvmStatic
        fun readMetadata(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
            // The duplicate shares the bytes but has its own position and byte order, so the
            // caller's buffer is left as it was.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            // Positioning goes through Buffer to stay compatible with older runtimes.
            (data as Buffer).position(data.position() + 4)
            val tableCount = data.getShort().toInt() and 0xffff
            // A count above 100 is rejected before looping, which bounds how far the table
            // directory is read.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var metadataOffset = -1L
            // Each directory record takes 16 bytes: tag, a skipped checksum, offset, and a skipped
            // length. The first record with the wanted tag ends the scan.
            for (index in 0 until tableCount) {
                val tag = data.getInt()
                (data as Buffer).position(data.position() + 4)
                // Masking reads the offset as unsigned 32 bits, so offsets above 2^31 do not turn
                // negative.
                val offset = data.getInt().toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                // 'meta'
                if (1835365473 == tag) {
                    metadataOffset = offset
                    break
                }
            }
            if (metadataOffset != -1L) {
                // Moving by the difference from the current position puts the cursor at the
                // table's absolute offset in the buffer.
                val skip = (metadataOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val entryCount = data.getInt().toLong() and 0xffffffffL
                var index = 0
                // Each data-map record holds a tag, an offset measured from the start of this
                // table, and a length, which is read and discarded.
                while (index < entryCount) {
                    val tag = data.getInt()
                    val offset = data.getInt().toLong() and 0xffffffffL
                    data.getInt()
                    // 'Emji' or 'emji'
                    if (1164798569 != tag && 1701669481 != tag) {
                        index++
                        continue
                    }
                    (data as Buffer).position((offset + metadataOffset).toInt())
                    val metadata = androidx.emoji2.text.flatbuffer.MetadataList()
                    // The emoji payload is little-endian. Its first word is an offset to the root
                    // table, read without advancing. The table then stores a signed back-offset to
                    // its vtable, whose first short is its vtable size; __assign reads both.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    metadata.__assign(tablePosition, data)
                    return metadata
                }
            }
            // Reached when no directory record has the wanted tag or the table has no matching
            // entry.
            throw IOException("Cannot read metadata.")
        }

        // A zero rotation returns the modifier unchanged and adds no layer. Any other value,
        // including a negative one, adds a graphicsLayer rotated about Z by that many degrees.
        @JvmStatic
        fun graphicsLayerIfSet(modifier: Modifier, value: Float): Modifier =
            if (value != 0.0f) modifier.graphicsLayer(rotationZ = value) else modifier

        // The choice depends on the enum's ordinal: 0 returns the text unchanged, 1 applies PLUS
        // and 2 applies UPPERCASE. Any other ordinal throws, so reordering or extending EngineKind
        // changes or breaks this mapping.
        @JvmStatic
        fun transformText(kind: EngineKind, text: String, transform: (String, TextTransform) -> String): String {
            var result = text
            val ordinal = kind.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    result = transform.invoke(text, TextTransform.UPPERCASE)
                } else {
                    result = transform.invoke(text, TextTransform.PLUS)
                }
            }
            return result
        }

        @JvmStatic
        fun pairOf(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)

        // Converts WGS-84 coordinates to GCJ-02; points outside the bounds are returned unchanged.
        @JvmStatic
        fun wgs84ToGcj02(lat: Double, lon: Double): Pair<Double, Double> {
            // The test is a plain latitude and longitude rectangle, so a point inside the
            // rectangle is shifted whatever country it lies in.
            if (!isInsideChinaBounds(lat, lon)) {
                return Pair(lat, lon)
            }
            // The offset polynomials work relative to the point 105°E, 35°N.
            val x = lon - 105.0
            val y = lat - 35.0
            val doubleX = x * 2.0
            val tenthX = x * 0.1
            val tenthXY = tenthX * y
            // Polynomial part of the latitude offset: -100 + 2x + 3y + 0.2y² + 0.1xy + 0.2√|x|.
            val latBase = Math.sqrt(Math.abs(x)) * 0.2 + (tenthXY + (y * 0.2 * y + (y * 3.0 + (-100.0 + doubleX))))
            val sixPiX = 6.0 * x * Math.PI
            val latSin6 = Math.sin(sixPiX) * 20.0
            val twoPiX = doubleX * Math.PI
            // Each sine pair is scaled by 2/3 and added to the running total, giving three
            // harmonic terms in x and then two in y.
            val latStep1 = (Math.sin(twoPiX) * 20.0 + latSin6) * 2.0 / 3.0 + latBase
            val piY = y * Math.PI
            val latSinY = Math.sin(piY) * 20.0
            val latStep2 = (Math.sin(y / 3.0 * Math.PI) * 40.0 + latSinY) * 2.0 / 3.0 + latStep1
            val latSin12 = Math.sin(y / 12.0 * Math.PI) * 160.0
            val dLat = (Math.sin(piY / 30.0) * 320.0 + latSin12) * 2.0 / 3.0 + latStep2
            // Polynomial part of the longitude offset: 300 + x + 2y + 0.1x² + 0.1xy + 0.1√|x|,
            // followed by the same kind of sine terms, taken in x only.
            val lonBase = Math.sqrt(Math.abs(x)) * 0.1 + (tenthX * x + (y * 2.0 + (x + 300.0)) + tenthXY)
            val lonSin6 = Math.sin(sixPiX) * 20.0
            val lonStep1 = (Math.sin(twoPiX) * 20.0 + lonSin6) * 2.0 / 3.0 + lonBase
            val lonSinX = Math.sin(x * Math.PI) * 20.0
            val lonStep2 = (Math.sin(x / 3.0 * Math.PI) * 40.0 + lonSinX) * 2.0 / 3.0 + lonStep1
            val lonSin12 = Math.sin(x / 12.0 * Math.PI) * 150.0
            val dLon = (Math.sin(x / 30.0 * Math.PI) * 300.0 + lonSin12) * 2.0 / 3.0 + lonStep2
            val radLat = lat / 180.0 * Math.PI
            val sinLat = Math.sin(radLat)
            // magic shrinks as the absolute latitude grows, because it subtracts a constant times
            // sin²(lat) from 1.
            val magic = 1 - 0.006693421622965943 * sinLat * sinLat
            val sqrtMagic = Math.sqrt(magic)
            // dLon is divided by a term proportional to cos(lat)/√magic and dLat by a term
            // proportional to 1/(magic·√magic), which turns both offsets into degrees before they
            // are added to the input.
            val lonOffset = dLon * 180.0 / (6.378245E06 / sqrtMagic * Math.cos(radLat) * Math.PI)
            val newLat = lat + dLat * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI)
            val newLon = lon + lonOffset
            return Pair(newLat, newLon)
        }

        // width is used as dp, and color is taken as the packed bits of a Compose Color, not as an
        // ARGB int.
        @JvmStatic
        fun createStroke(width: Float, color: Long): BorderStroke = BorderStroke(Dp(width), androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color(color.toULong())))

        @JvmStatic
        fun LoadedContent(
            state: ContextMenuState,
            onClick: () -> Unit,
            modifier: Modifier?,
            interactionSource: ContextMenuScope.() -> Unit,
            composer: Composer,
            changed: Int,
        ) {
            // Each parameter has a 3-bit slot in changed. A slot of 0 means unknown, so the code
            // compares the value against the slot table and records 4 for changed or 2 for
            // unchanged.
            composer.startRestartGroup(645832757)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
            }
            // The modifier slot's bits are set unconditionally, so the passed modifier never
            // forces or prevents recomposition.
            dirty = dirty or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(interactionSource)) 2048 else 1024)
            }
            val resultModifier: Modifier?
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val companion = Modifier
                val value = state.status
                // While the menu is not open the restart group is closed early and the function
                // returns. It still registers a restart, so a later status change recomposes this
                // scope.
                if (value !is ContextMenuState.Status.Open) {
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateScope { restartComposer, _ -> LoadedContent(state, onClick, companion, interactionSource, restartComposer, updateChangedFlags(changed or 1)) }
                    }
                    return
                }
                // The position provider is rebuilt only when the Open status changes, using its
                // offset rounded to whole pixels. Otherwise the remembered instance is reused.
                val valueChanged = composer.changed(value)
                var remembered = composer.rememberedValue()
                if (valueChanged || remembered === Composer.Empty) {
                    remembered = ContextMenuPopupPositionProvider(value.offset.round())
                    composer.updateRememberedValue(remembered)
                }
                // Masking with 0x1ff0 passes on the flag slots of onClick, modifier and
                // interactionSource and leaves the first slot at zero.
                v.n_2.c(remembered as ContextMenuPopupPositionProvider, onClick, companion, interactionSource, composer, dirty and 0x1ff0)
                resultModifier = companion
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda replays the call with the same arguments and sets bit 0 of
                // changed, which forces the body to run instead of being skipped.
                scope.updateScope { restartComposer, _ -> LoadedContent(state, onClick, resultModifier, interactionSource, restartComposer, updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun LoadedContentBox(
            state: ContextMenuState,
            onClick: () -> Unit,
            interactionSource: ContextMenuScope.() -> Unit,
            modifier: Modifier?,
            enabled: Boolean,
            content: androidx.compose.runtime.internal.ComposableLambda,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-84584070)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(interactionSource)) 256 else 128)
            }
            // As in LoadedContent, the modifier slot is fixed, so only state, onClick,
            // interactionSource, enabled and content decide whether the body is skipped.
            dirty = dirty or 0xc00
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(enabled)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            val resultModifier: Modifier?
            if ((dirty and 0x12493) == 74898 && composer.skipping) {
                composer.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val companion = Modifier
                // Context-menu gestures are attached only when enabled. When disabled the box
                // still lays out its content, but no gesture opens the menu.
                val boxModifier: Modifier =
                    if (enabled) companion.contextMenuGestures(state) else companion
                // The box aligns its children at TopStart and passes its minimum constraints on to
                // them.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(boxModifier)
                val factory = ComposeUiNode.Constructor
                // A new layout node is created only while inserting. On recomposition the existing
                // node is reused, and the setters below update it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The compound key hash is written only on insertion or when the stored value
                // differs from the current one.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    bindIntAndValue(keyHash, composer, keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // Shifting dirty right by 15 moves content's flag slot into the first slot, which
                // the lambda expects for its composer call.
                content.invoke(composer, (dirty shr 15) and 0xe)
                // The popup is emitted inside the same node after the content. The flags keep
                // state and onClick in place and move interactionSource's slot up by three bits,
                // to where LoadedContent expects it.
                LoadedContent(state, onClick, null, interactionSource, composer, (dirty and 0x7e) or ((dirty shl 3) and 0x1c00))
                composer.endNode()
                resultModifier = companion
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { restartComposer, _ -> LoadedContentBox(state, onClick, interactionSource, resultModifier, enabled, content, restartComposer, updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun createSize(): androidx.compose.ui.unit.Density = androidx.compose.ui.unit.Density(1.0f, 1.0f)

        @JvmStatic
        fun SettingsDialog(
            item: DialogState?,
            onDismiss: () -> Unit,
            onConfirm: (() -> Unit)?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(-1819052814)
            // item uses the lowest 3-bit slot of changed and onDismiss the next one, following the
            // same encoding as the other composables here.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(item)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
            }
            // Bit 4 of defaults means onConfirm was omitted. Its slot is then marked static, and
            // the passed value is ignored in favour of a remembered no-op.
            val confirmDefault = defaults and 4
            var confirm = onConfirm
            if (confirmDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onConfirm)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The no-op lambda is remembered inside a replace group, so it keeps the same
                // identity across recompositions and never shows up as a changed argument.
                if (confirmDefault != 0) {
                    composer.startReplaceGroup(-446834784)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = {}
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    confirm = remembered as () -> Unit
                    composer.endReplaceGroup()
                }
                // The context and clipboard are read from composition locals, so this must run
                // where those locals are provided.
                val context = composer.consume(LocalContext) as Context
                val uiService = composer.consume(androidx.compose.ui.platform.LocalClipboardManager) as androidx.compose.ui.platform.ClipboardManager
                val message = M2.t_2.L(2131558968, composer)
                SettingsWidgets.SettingsDialog(
                    onDismiss,
                    androidx.compose.ui.window.DialogProperties(true, true, false),
                    a0.g_2.b(-1594167365, textDialogContent(onDismiss, item, uiService, context, message, confirm), composer),
                    composer,
                    ((dirty shr 3) and 0xe) or 0x1b0,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart passes the resolved confirm lambda together with the original
                // defaults, so the omitted-argument path is taken again on restart.
                scope.updateScope { restartComposer, _ -> SettingsDialog(item, onDismiss, confirm, restartComposer, updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun collectFloats(function: (Any?) -> Any?, isValid: () -> Boolean): FloatArray? {
            // Chunks are stored by reference and copied only in the final concatenation.
            val parts = ArrayList<FloatArray>()
            // The sink keeps a chunk and returns 1 only while isValid holds, and returns 0
            // otherwise. Chunks offered after validity ends are dropped.
            function.invoke { chunk: FloatArray -> if (isValid()) { parts.add(chunk); 1 } else 0 }
            // If validity has ended by the time function returns, everything collected is
            // discarded and null is returned.
            if (!isValid.invoke()) {
                return null
            }
            var total = 0
            for (part in parts) {
                total += part.size
            }
            // Chunks are joined in arrival order; for example [1, 2] and then [3] give [1, 2, 3],
            // and no chunks give an empty array.
            val result = FloatArray(total)
            var offset = 0
            for (part in parts) {
                System.arraycopy(part, 0, result, offset, part.size)
                offset += part.size
            }
            return result
        }

        @JvmStatic
        fun checkContentUriTriggerWorkerLimits(
            workDatabase: WorkDatabase,
            configuration: androidx.work.Configuration,
            continuation: androidx.work.impl.WorkContinuationImpl,
        ) {
            val continuations = mutableListOf(continuation)
            var newCount = 0
            // Only works with a non-empty set of content-URI triggers are counted. Parent
            // continuations are pushed onto the list, so the whole chain is examined.
            while (continuations.isNotEmpty()) {
                // Removing from the end walks the chain depth-first. No visited set is kept, so a
                // continuation reachable through two children is counted once for each path.
                val current = continuations.removeLast()
                newCount += current.work.count { !(it as androidx.work.WorkRequest).workSpec.constraints.contentUriTriggers.isEmpty() }
                current.parents?.let { continuations.addAll(it) }
            }
            // When nothing new uses content-URI triggers, the method returns before querying the
            // database.
            if (newCount == 0) {
                return
            }
            val alreadyEnqueuedCount = workDatabase.workSpecDao().countNonFinishedContentUriTriggerWorkers()
            val limit = configuration.contentUriTriggerWorkersLimit
            // Reaching the limit exactly is allowed. With a limit of 8 and 6 already enqueued, 2
            // new workers pass and 3 throw.
            if (alreadyEnqueuedCount + newCount > limit) {
                throw IllegalArgumentException(
                    "Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: " + limit +
                        ";\nalready enqueued count: " + alreadyEnqueuedCount +
                        ";\ncurrent enqueue operation count: " + newCount +
                        ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
                )
            }
        }

        // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // A result of -1 returns -1 at once. Any other result goes on to the app-op check.
            val permissionResult = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (permissionResult != -1) {
                // When op is null there is no app-op check, and the platform grant alone yields 0.
                val op = e1.c_2.d(permission)
                if (op != null) {
                    // Without a package name the first package registered for this uid is used. If
                    // the uid has no packages the result is -1.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.isEmpty()) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid = android.os.Process.myUid()
                    val currentPackage = context.packageName
                    var mode: Int
                    if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                        val manager = e1.d_2.c(context)
                        mode = e1.d_2.a(manager, op, Binder.getCallingUid(), packageName)
                        // The second check runs only when the first one reports mode 0.
                        if (mode == 0) {
                            mode = e1.d_2.a(manager, op, myUid, e1.d_2.b(context))
                        }
                    } else {
                        mode = e1.c_2.c(e1.c_2.a(context, AppOpsManager::class.java), op, packageName)
                    }
                    // Any mode other than 0 means the app op is not allowed and yields -2, even
                    // though the permission itself is granted.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            // The identity check also covers two nulls, which compare as equal.
            if (first === second) {
                return 0
            }
            // Null sorts before any value; for example (null, "a") gives -1 and ("a", null) gives
            // 1.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        @JvmStatic
        fun createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<*>): Flow<Any?> {
            // The returned Flow is cold, so nothing runs until it is collected, and each
            // collection starts afresh.
            val block = androidx.room.f(inTransaction, db, tableNames, callable, null)
            return flow(block as suspend FlowCollector<Any?>.() -> Unit)
        }

        // A NaN, infinite, zero or negative factor counts as 1, and any other factor is clamped to
        // 0.5..2 before the product is truncated toward zero. For example size 15 with factor 3
        // gives 30, and with factor 0.7 gives 10.
        @JvmStatic
        fun scaleSize(size: Int, factor: Float): Int =
            (size * (if (!factor.isInfinite() && !factor.isNaN() && factor > 0.0f) factor.coerceIn(0.5f, 2.0f) else 1.0f)).toInt()

        @JvmStatic
        fun sameValue(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun executeCancellable(
            db: RoomDatabase,
            signal: CancellationSignal?,
            callable: Callable<*>,
            continuation: Continuation<Any?>,
        ): Any? {
            val result: Any?
            if (db.isOpenInternal && db.inTransaction()) {
                result = callable.call()
            } else {
                val element = continuation.context.get(androidx.room.TransactionElement.Key)
                // A dispatcher from an enclosing transaction context takes precedence. Otherwise a
                // dispatcher made from queryExecutor is cached in backingFieldMap under
                // "QueryDispatcher", so later calls reuse the same one.
                val dispatcher: ContinuationInterceptor = if (element != null) element.transactionDispatcher else db.backingFieldMap.getOrPut("QueryDispatcher") { db.queryExecutor.asCoroutineDispatcher() } as ContinuationInterceptor
                val cancellable = CancellableContinuationImpl(continuation.intercepted(), 1)
                cancellable.initCancellability()
                // The job runs in GlobalScope, so it is not a child of the caller's job, and its
                // cancellation has to be linked by hand.
                val job = GlobalScope.launch(dispatcher, block = androidx.room.h_2(callable, cancellable, null) as suspend CoroutineScope.() -> Unit)
                // Cancelling the suspended caller cancels the optional CancellationSignal and then
                // the launched job.
                cancellable.invokeOnCancellation { signal?.cancel(); job.cancel() }
                // getResult either returns the value at once or reports suspension, following the
                // usual convention of suspend functions called through a Continuation.
                result = cancellable.getResult()
            }
            return result
        }

        @JvmStatic
        fun execute(db: RoomDatabase, callable: Callable<*>, continuation: Continuation<Any?>): Any? {
            val result: Any?
            if (db.isOpenInternal && db.inTransaction()) {
                result = callable.call()
            } else {
                val element = continuation.context.get(androidx.room.TransactionElement.Key)
                result = F3.C_2.E(
                    if (element != null) element.transactionDispatcher else db.transactionDispatcher,
                    androidx.room.g_2(callable, null),
                    continuation,
                )
            }
            return result
        }

        // Fast cube-root estimate refined by two Newton steps.
        @JvmStatic
        fun cbrt(value: Float): Float {
            // Integer arithmetic on the float's raw bits, division by three plus a fixed offset,
            // gives a first guess that lands roughly near the cube root.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each Newton step computes x - (x - v/x²)/3 for f(x) = x³ - v. Two steps refine the
            // bit-level guess.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun rememberFlingBehavior(composer: Composer): FlingBehavior {
            val density = composer.consume(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density
            // Only density.density is compared, so a change in font scale alone reuses the cached
            // decay spec.
            val densityChanged = composer.changed(density.density)
            var decaySpec = composer.rememberedValue()
            val empty = Composer.Empty
            if (densityChanged || decaySpec === empty) {
                val decay = SplineBasedFloatDecayAnimationSpec(density)
                decaySpec = decay.generateDecayAnimationSpec<Float>()
                composer.updateRememberedValue(decaySpec)
            }
            val spec = decaySpec as DecayAnimationSpec<Float>
            // The two remembered slots are read in a fixed order without a group, so this must be
            // called unconditionally and at the same position in each composition.
            val specChanged = composer.changed(spec)
            var behavior = composer.rememberedValue()
            if (specChanged || behavior === empty) {
                behavior = DefaultFlingBehavior(spec)
                composer.updateRememberedValue(behavior)
            }
            return behavior as FlingBehavior
        }

        /** "HH:MM" as minutes of the day; null when it is not such a time. */
        @JvmStatic
        fun parseTime(text: String): Int? {
            // Only the whole string is trimmed, so a space around the colon makes a part fail to
            // parse and the result is null.
            val parts = text.trim().split(":")
            if (parts.size != 2) return null
            val hour = parts[0].toIntOrNull() ?: return null
            val minute = parts[1].toIntOrNull() ?: return null
            // For example "07:30" gives 450, while "24:00" and "7:60" give null.
            return if (hour in 0..23 && minute in 0..59) hour * 60 + minute else null
        }

        @JvmStatic
        fun parseSchedule(value: String): ScheduleTime? {
            var schedule: ScheduleTime? = null
            try {
                val json = JSONObject(value)
                // A from or to value that is missing or malformed makes the whole result null,
                // even when days is valid.
                val from = parseTime(json.optString("from", ""))
                val to = parseTime(json.optString("to", ""))
                if (from != null && to != null) {
                    // The LinkedHashSet keeps days in first-seen order and drops duplicates.
                    // Values outside 1..7 are ignored, and a missing days array leaves the set
                    // empty.
                    val days = LinkedHashSet<Int>()
                    val dayArray = json.optJSONArray("days")
                    if (dayArray != null) {
                        val size = dayArray.length()
                        for (index in 0 until size) {
                            // A non-numeric entry makes getInt throw, and the catch below then
                            // discards the whole schedule.
                            val day = dayArray.getInt(index)
                            if (1 <= day && day < 8) {
                                days.add(day)
                            }
                        }
                    }
                    // from and to are not compared, so a range that wraps past midnight is kept.
                    // For example {"from":"22:00","to":"06:30","days":[1,7,9,1]} gives (1320, 390,
                    // {1, 7}).
                    schedule = ScheduleTime(from, to, days)
                }
            } catch (e: Exception) {
                // Malformed input yields no schedule.
            }
            return schedule
        }

        // Returns the last value a progression from start toward end with this step reaches. A
        // range that is empty for the step's direction returns end unchanged, and a step of zero
        // throws.
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            // For a positive step, end is reduced by (end mod step - start mod step) mod step,
            // with each mod kept non-negative. For example start 1, end 10, step 4 gives 10 - 1 =
            // 9, after 1 and 5.
            if (step > 0) {
                if (start < end) {
                    val endRem = end % step
                    val endMod = if (endRem < 0) endRem + step else endRem
                    val startRem = start % step
                    val diffRem = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                    last -= if (diffRem < 0) diffRem + step else diffRem
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step the same reasoning is mirrored using the step's absolute
                // value. For example start 10, end 1, step -4 gives 1 + 1 = 2, after 10 and 6.
                if (start > end) {
                    val absStep = -step
                    val startRem = start % absStep
                    val startMod = if (startRem < 0) startRem + absStep else startRem
                    val endRem = end % absStep
                    val diffRem = (startMod - (if (endRem < 0) endRem + absStep else endRem)) % absStep
                    last += if (diffRem < 0) diffRem + absStep else diffRem
                }
            }
            return last
        }

        // 4294967296 is 1 shl 32, so the type lands in bit 32 above the float's bits. For example
        // spOf(14) gives 0x1_4160_0000.
        @JvmStatic
        fun spOf(value: Double): Long = packTextUnit(value.toFloat(), 4294967296L)

        @JvmStatic
        fun spOf(value: Int): Long = packTextUnit(value.toFloat(), 4294967296L)

        // Only the single-bit flags 1 through 256 are accepted, each mapped to its bit position
        // 0..8. Combined flags such as 3 throw.
        @JvmStatic
        fun typeIndex(type: Int): Int = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type)
        }

        @JvmStatic
        fun isSteeringWheelServiceRunning(): Boolean = SteeringWheelKeyService.isRunning

        // The box is a rectangle with inclusive edges: longitude 72.004 to 137.8347 and latitude
        // 0.8293 to 55.8271.
        @JvmStatic
        fun isInsideChinaBounds(lat: Double, lon: Double): Boolean =
            72.004 <= lon && lon <= 137.8347 && 0.8293 <= lat && lat <= 55.8271

        // True when every corner has equal x and y radii matching the first corner.
        @JvmStatic
        fun hasUniformCorners(rect: androidx.compose.ui.geometry.RoundRect): Boolean {
            val radiusX = rect.topLeftCornerRadius.x
            val topLeft = rect.topLeftCornerRadius
            // The radii are compared as exact floats, and the first unequal pair returns false
            // without checking the remaining corners.
            if (radiusX == topLeft.y) {
                val topRight = rect.topRightCornerRadius
                if (topLeft.x == topRight.x && topLeft.x == topRight.y) {
                    val bottomRight = rect.bottomRightCornerRadius
                    if (topLeft.x == bottomRight.x && topLeft.x == bottomRight.y) {
                        val bottomLeft = rect.bottomLeftCornerRadius
                        if (topLeft.x == bottomLeft.x && topLeft.x == bottomLeft.y) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // The test looks only at bits 32 to 39. A value from spOf has bit 32 set, so it is never
        // reported as unspecified.
        @JvmStatic
        fun isUnspecified(packed: Long): Boolean = (packed and 0xff00000000L) == 0L
    }
}
