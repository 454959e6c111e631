/*
 * A single Function1 that chooses its behaviour by kind and casts target to the type that kind
 * needs. The kinds cover Parcel reading and writing for a helper client, label lookups, contact
 * search, charge saving, progress scaling and self-safe string rendering. Callers must pair each
 * kind with matching target and argument types, because a mismatch fails with ClassCastException
 * only when invoke runs. Kinds outside 0 to 10 go to the last branch. Each branch returns either a
 * value or Unit.
 */
package app.ipc2

import android.content.res.Resources
import android.os.Parcel
import android.provider.ContactsContract
import android.view.KeyEvent
import app.assistant.ContactOption
import app.assistant.ToolState
import app.charge.ui.ChargeViewModel
import app.settings.ShowLoadingAction
import app.util.IndexMapper
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.media.MediaSessionListenerService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class DispatchFunction(@JvmField val kind: Int, @JvmField val target: Any?) :
    Function1<Any?, Any?> {

    // Resolves resource entry names for the media session service.
    constructor(service: MediaSessionListenerService, resources: Resources?) : this(3, resources)

    override fun invoke(arg1: Any?): Any? {
        when (kind) {
            0 -> {
                // Reply: status, revision, then three area infos.
                val p = arg1 as Parcel
                val avail = p.dataAvail()
                // Status and revision are read only when both ints (8 bytes) remain; otherwise
                // both default to 0.
                val prefix = avail >= 8
                val status = if (prefix) p.readInt() else 0
                val rev = if (prefix) p.readInt() else 0
                // Area infos are parsed only for status 0 with at least 60 bytes left, so a short
                // or failing reply yields null instead of a partial read.
                val hasList = status == 0 && p.dataAvail() >= 60
                return if (hasList) {
                    val client = target as HelperClient
                    val incident = client.readInfo(p)
                    val suggestion = client.readInfo(p)
                    val decision = client.readInfo(p)
                    Split37AreaInfo(rev, incident, suggestion, decision)
                } else null
            }

            1 -> {
                val p = arg1 as Parcel
                // Reads element at write time, so the value sent is the IntRef's current value and
                // not the value it had when this function was built.
                p.writeInt((target as Ref.IntRef).element)
                return Unit
            }

            // Maps the Int argument through the IndexMapper and returns its result.
            2 -> return (target as IndexMapper).get(arg1 as Int)
            3 -> {
                val id = arg1 as Int
                val r = target as Resources?
                return if (r != null) runCatching {
                    r.getResourceEntryName(
                        id
                    )
                }.getOrNull() else null
            }

            4 -> {
                val obj = (target as JSONArray).getJSONObject(arg1 as Int)
                // When displayName is missing, the command field is used, then empty text.
                return obj.optString("displayName", obj.optString("command", ""))
            }

            5 -> {
                (arg1 as Boolean)
                (target as Function0<Any?>).invoke()
                return Unit
            }

            6 -> {
                val charge = arg1 as ChargeEntity
                val vm = target as ChargeViewModel
                // The save runs in the view model's scope, so invoke returns before it finishes
                // and the job is cancelled if the view model is cleared.
                vm.viewModelScope.launch {
                    saveCharge(charge, vm)
                }; return Unit
            }

            7 -> {
                val total = arg1 as Int
                (target as ShowLoadingAction).invoke(total * 99 / 100)
                return Unit
            }

            // A collection that contains itself prints a placeholder, so its toString does not
            // recurse forever.
            8 -> return if (arg1 === (target as AbstractCollection<*>)) "(this Collection)" else arg1.toString()
            9 -> {
                val it = arg1 as Map.Entry<*, *>
                val con = target as AbstractMap<*, *>
                return buildString {
                    // Keys and values equal to the map itself are replaced the same way to avoid
                    // endless recursion.
                    append(if (it.key === con) "(this Map)" else it.key)
                    append('=')
                    append(if (it.value === con) "(this Map)" else it.value)
                }
            }

            10 -> {
                val needle = arg1 as String
                val ctx = target as ToolState
                val contacts = ArrayList<Pair<String?, String?>>()
                // Collects every phone row's name and number. If the query returns a null cursor,
                // the list stays empty, and use closes the cursor after the loop.
                ctx.context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ), null, null, null
                )?.use { cursor ->
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val numberColumn =
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    while (cursor.moveToNext()) {
                        contacts.add(Pair(cursor.getString(nameColumn), cursor.getString(numberColumn)))
                    }
                }
                // At most 10 matches, first number per name.
                val matches = LinkedHashMap<String, String>()
                for ((name, n) in contacts.asSequence()) {
                    if (matches.size >= 10) break
                    // Matching is a case-insensitive name prefix, so needle "al" matches "Alpha"
                    // but not "Kala"; rows with a null name or number are skipped.
                    if (name != null && n != null && name.startsWith(needle, ignoreCase = true))
                        matches.putIfAbsent(name, n)
                }
                // LinkedHashMap keeps the cursor's row order in the returned options.
                return matches.map { (name, n) -> ContactOption(name, n) }
            }

            else -> {
                arg1 as Int
                (target as KeyEvent).keyCode
                return Unit
            }
        }
    }
}

/** Stores an edited charge (inserted when new, else updated) and reloads the charge screen. */
private suspend fun saveCharge(charge: ChargeEntity, vm: ChargeViewModel) = app.charge.ui.SaveChargeCoroutine(charge, vm)()
