/*
 * Walks a persistent vector's trie in both directions, where each node has 32 slots picked by
 * 5-bit segments of the index. path holds the node chain from root to leaf, and next and previous
 * refill only the levels whose segment changed. skipFirst marks index == size, where path still
 * points at the last element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package collections.trie

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.indexSegment

class TrieIterator(root: Array<Any?>, index: Int, size: Int, depth: Int) : AbstractListIterator<Any?>(index, size) {
  val path = arrayOfNulls<Any?>(depth)
  var skipFirst: Boolean = index == size
  var depth: Int = depth

  init {
    path[0] = root
    fillPath(index - if (skipFirst) 1 else 0, 1)
  }

  /**
   * The low 5 bits pick the leaf slot, so index 37 reads slot 5.
   */
  fun currentValue() = (path[depth - 1] as Array<Any?>)[index and 0x01F]

  fun fillPath(index: Int, startIndex: Int) {
    var shift = (depth - startIndex) * 5
    for (level in startIndex..<depth) {
      val arrayAtLevel = path[level - 1] as Array<Any?>
      path[level] = arrayAtLevel[indexSegment(index, shift)]
      shift -= 5
    }
  }

  /** Refills the path below the deepest level whose segment of the current index no longer equals [index]. */
  fun alignPath(index: Int) {
    var commonShift = 0
    while (indexSegment(this.index, commonShift) == index) {
      commonShift += 5
    }
    // At index 64 with depth 3, only the shift-0 segment is 0, so commonShift is 5 and only the
    // leaf level is refilled.
    if (commonShift > 0) {
      fillPath(this.index, depth - 1 - commonShift / 5 + 1)
    }
  }

  override fun next(): Any? {
    if (!hasNext()) throw NoSuchElementException()
    val result = currentValue()
    if (++this.index == size) {
      skipFirst = true
    } else {
      alignPath(0)
    }
    return result
  }

  override fun previous(): Any? {
    if (!hasPrevious()) throw NoSuchElementException()
    --this.index
    if (skipFirst) {
      skipFirst = false
    } else {
      alignPath(31)
    }
    return currentValue()
  }
}
