/*
 * Uses one shared list in three ways, chosen by kind. Kind 0 writes ProcessContinuation triples to
 * a Parcel. Kind 1 parses a reply of int pairs and checks it against the list size. Any other kind
 * emits one ItemRow per item into a lazy list.
 */
package app.ipc2

import android.os.Parcel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.assistant.ItemRow

class ParcelListFunction(@JvmField val kind: Int, @JvmField val items: List<Any?>) :
    Function1<Any?, Any?> {
    override fun invoke(arg1: Any?): Any? {
        when (kind) {
            0 -> {
                val out = arg1 as Parcel
                // The count goes first so the reader knows how many int triples follow.
                out.writeInt(items.size)
                for (cell in items as List<ProcessContinuation>) {
                    out.writeInt(cell.first)
                    out.writeInt(cell.second)
                    out.writeInt(cell.third)
                }
                return Unit
            }

            1 -> {
                // Reply: count matching the request, then two ints per item.
                val p = arg1 as Parcel
                val hasN = p.dataAvail() >= 4
                val n = if (hasN) p.readInt() else 0
                // Returns null unless the count equals items.size and 8 bytes per pair remain; for
                // example, 3 items need 24 bytes after the count.
                val enough = hasN && n == items.size && p.dataAvail() >= n * 8
                return if (!enough) null else {
                    ArrayList<Pair<Int, Int>>(n).also { out ->
                        repeat(n) { out.add(Pair(p.readInt(), p.readInt())) }
                    }
                }
            }

            else -> {
                arg1 as LazyListScope
                // Items are keyed by position, since equal items or equal hashes would give
                // duplicate keys, which lazy lists reject.
                arg1.items(items) { item ->
                    ItemRow(item)
                }
                return Unit
            }
        }
    }
}
