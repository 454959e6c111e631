/*
 * Makes a Sequence whose iterator type is picked by a mode that each constructor sets. The File
 * constructor selects mode 4, the sequence-plus-function one mode 2, and the function pair mode 1.
 * Modes 0 and 3 are reachable only through the explicit-mode constructor. Every call to iterator()
 * builds a fresh iterator over this instance.
 */
package app.automation

import java.io.File
import kotlin.io.FileWalkDirection

// The mode chosen at construction decides which iterator walks the source.
class ModeIterable : Sequence<Any?> {
    @JvmField val mode: Int
    @JvmField val source: Any
    @JvmField val extra: Any

    override fun iterator(): Iterator<Any?> {
        return when (this.mode) {
            0 -> ModeIterator(this)
            1 -> NextValueIterator(this)
            // The trailing byte here and the char in the else branch only select different
            // ModeIterator constructor overloads.
            2 -> ModeIterator(this, 0.toByte())
            3 -> BreadthIterator(this)
            else -> ModeIterator(this, '\u0000')
        }
    }

    constructor(source: File) {
        mode = 4
        this.source = source
        extra = FileWalkDirection.BOTTOM_UP
    }

    constructor(source: Sequence<Any?>, extra: Function1<*, *>) {
        mode = 2
        this.source = source
        this.extra = extra
    }

    constructor(nextFunction: Function1<*, *>, seedFunction: Function0<*>) {
        mode = 1
        // The seed function goes into source and the next function into extra, the reverse of the
        // parameter order.
        source = seedFunction
        extra = nextFunction
    }

    constructor(source: Sequence<Any?>, extra: Function1<*, *>, mode: Int) {
        this.source = source
        this.extra = extra
        this.mode = mode
    }
}
